/*
 * A node of product description content that can nest, because productTabDescription holds child
 * nodes of the same type and so forms a tree. Each node carries a productDescriptionType alongside
 * optional text, image, link, key-value and timing fields.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

/**
 * 产品描述, 可以为树形结构
 *
 */
public class ProductDescription implements Serializable {

    /**
     * 展示类型
     */

    public ProductDescriptionType productDescriptionType;

    /**
     * Tab或者列表的key
     */

    public String key;

    /**
     * 介绍的标题
     */

    public String title;


    /**
     * Tab, 树形结构
     */

    public ProductDescription[] productTabDescription;

    /**
     * 描述文字
     */

    public String description;

    /**
     * 图片Url
     */

    public String srcUrl;

    /**
     * 跳转url
     */

    public String targetUrl;

    /**
     * 名称
     */

    public String name;
    /**
     * These four timing values are held as strings, not as numeric timestamps like those in
     * Product.
     */
    public String timeSaleStart;
    public String timeCalcRateStart;
    public String timeCalcRateEnd;
    public String timePayout;
    /**
     * 展示期限
     */

    public String displayPeriodStr;

    /**
     * 图片的长宽比
     */

    public double aspectRatio;

    /**
     * 值
     */

    public String value;

    /**
     * 交易规则描述文字
     */

    public String tradeRuleDesc;


}
