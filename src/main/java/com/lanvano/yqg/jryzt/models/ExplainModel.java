/*
 * Serializable content for one explanation popup: a title plus optional text, an image with its
 * aspect ratio, a link, indicator texts and product descriptions, with a ViewStyle tag naming
 * which kind of content it is.
 */
package com.lanvano.yqg.jryzt.models;

import com.lanvano.yqg.jryzt.widgets.indicator.IndicatorText;
import com.lanvano.yqg.yqg.models.ProductDescription;

import java.io.Serializable;
import java.util.List;

/**
 * 需要单独处理的弹窗说明
 */


public class ExplainModel implements Serializable {

    /**
     * 图片宽高比
     */
    public double aspectRatio;
    /**
     * 标题内容
     */
    public String title;

    /**
     * 说明描述内容
     */
    public String textDescription;
    /**
     * 图片类型
     */
    public String imageUrl;
    /**
     * 链接地址
     */
    public String linkUrl;
    /**
     * 链接名称
     */
    public String linkName;
    /**
     * 点击跳转链接地址
     */
    public String targetUrl;


    /**
     * 展示用的收益期限
     */
    public String displayPeriodStr;


     /**
      * Five kinds of popup content; the style field holds one of them.
      */
     public enum ViewStyle{
        /**
         * 弹窗跳转链接类型
         */
        JUMP_WEB,

        /**
         * 纯文字类型
         */
        TEXT,

        /**
         * 指标栏样式
         */
        INDICATOR,
        /**
         * 指标栏，支持tab样式
         */
        TAB,
        /**
         *  纯图片类型
         */
        IMAGE
    }

    /**
     * tab样式或指标栏样式
     */
    public List<IndicatorText> indicatorTexts;

    /**
     * 说明类型
     */
    public ViewStyle style;

    /**
     * 产品信息内容
     */
    public ProductDescription[] productDescriptions;

    /**
     * The only constructor sets just title, style and product descriptions; every other field
     * stays null, and aspectRatio stays 0.0, until assigned directly.
     */
    public ExplainModel(String title,ViewStyle style,ProductDescription[] productDescriptions){
        this.style = style;
        this.title = title;
        this.productDescriptions = productDescriptions;
    }

}
