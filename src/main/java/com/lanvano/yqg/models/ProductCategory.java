/*
 * Product categories, each with a letter code and a description, with UNKNOWN as the fallback.
 */
package com.lanvano.yqg.models;

public enum ProductCategory {
    DEMAND("D", "灵活宝"), // 灵活宝
    NEWBIE_PLAN("N", "新手计划"), // 新手计划
    STRUCTURED_PRODUCT("S", "结构化定期"), // 结构化定期
    JIJIN("J", "基金"), // 基金
    BANK("B", "银行精选"), // 银行精选
    UNKNOWN("U", "未知"); //  未知

    public String charCode;
    public String description;

    ProductCategory(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    public static ProductCategory fromName(String name) {
        // Matches on name(), e.g. "BANK" gives BANK and "B" gives UNKNOWN; never returns null.
        for (ProductCategory category : values()) {
            if (category.name().equals(name)) {
                return category;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Prints the description.
        return "" + description;
    }
}
