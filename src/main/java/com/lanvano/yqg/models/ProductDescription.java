/*
 * One block of a product description. Its type decides which of the title, description, value,
 * link, image source, aspect ratio and time fields are read, and blocks can nest through
 * productTabDescription.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;

public class ProductDescription implements Serializable{
    /**
     * 描述key值
     */
    public String key;

    /**
     * 描述详情类型
     */
    public String name;

    /**
     * 产品描述类型
     */
    public ProductDescriptionType productDescriptionType;

    /**
     * 根据不同的name会有不同的含义
     */
    public String title;

    /**
     * 根据不同的name会有不同的含义
     */
    public String description;

    public String value;

    public String targetUrl;

    public String timeCalcRateStart;
    public String timeCalcRateEnd;

    public String timeSaleStart;

    public String timePayout;

    public String tradeRuleDesc;

    public ProductDescription[] productTabDescription;

    public String srcUrl;

    /**
     * A primitive double, so it is 0 when no value was set.
     */
    public double aspectRatio;

    public String displayPeriodStr;

}
