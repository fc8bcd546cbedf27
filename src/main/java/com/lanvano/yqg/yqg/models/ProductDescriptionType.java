/*
 * Lists the kinds of description node, each with a display name that toString returns.
 */
package com.lanvano.yqg.yqg.models;

public enum ProductDescriptionType {
    TAB("标题"),
    TEXT("文字"),
    IMAGE("图片"),
    WEB_VIEW("网页"),
    KEY_VALUE("列表"),
    TRADE_RULES("交易规则"),
    UNKNOWN("未知类型");

    public String description;

    ProductDescriptionType(String description) {
        this.description = description;
    }

    /**
     * Despite its name, this compares the constant name, not a code. For example, "IMAGE" yields
     * IMAGE, while null or any unmatched text yields UNKNOWN.
     */
    public static ProductDescriptionType fromCharCode(String name) {
        for (ProductDescriptionType productDescriptionType : values()) {
            if (productDescriptionType.name().equals(name)) {
                return productDescriptionType;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return description + "";
    }
}
