/*
 * Kinds of product description blocks, each with a display label, with UNKNOWN as the fallback.
 */
package com.lanvano.yqg.models;

public enum ProductDescriptionType {
    TAB("标题"),
    TEXT("文字"),
    IMAGE("图片"),
    WEB_VIEW("网页"), // 网页
    KEY_VALUE("列表"), // 列表
    TRADE_RULES("交易规则"), // 交易规则
    UNKNOWN("未知类型"); // 未知

    public String description;

    ProductDescriptionType(String description) {
        this.description = description;
    }

    public static ProductDescriptionType fromCharCode(String charCode) {
        // Compares against the constant name, e.g. "WEB_VIEW" gives WEB_VIEW; anything else, null
        // included, gives UNKNOWN.
        for (ProductDescriptionType type : values()) {
            if (type.name().equals(charCode)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return "" + description;
    }

}
