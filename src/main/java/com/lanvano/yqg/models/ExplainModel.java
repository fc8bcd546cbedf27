/*
 * Serializable explanation block tagged with a ViewStyle. It carries fields for link, text,
 * indicator, product description and image content.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;
import java.util.List;

public class ExplainModel implements Serializable {

    public ViewStyle style;

    public String title;

    public String linkName;
    public String linkUrl;
    public String displayPeriodStr;
    /**
     * 利率上涨描述文本
     */
    public List<TextModel> indicatorTexts;

    public String textDescription;

    public ProductDescription[] productDescriptions;

    public String imageUrl;
    // 高宽比
    public double aspectRatio;

    public String targetUrl;

    /**
     * Sets only style, title and product descriptions; every other field keeps its default until
     * assigned.
     */
    public ExplainModel(String title, ViewStyle style, ProductDescription[] productDescriptions) {
        this.style = style;
        this.title = title;
        this.productDescriptions = productDescriptions;
    }

    /**
     * Display kinds an ExplainModel can be tagged with.
     */
    public enum ViewStyle {
        JUMP_WEB,
        TEXT,
        INDICATOR,
        TAB,
        IMAGE
    }

}
