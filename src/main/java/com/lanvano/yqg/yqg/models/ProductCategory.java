/*
 * Lists the product families, each with a one-letter code and a display name that toString
 * returns.
 */
package com.lanvano.yqg.yqg.models;

public enum ProductCategory {
    DEMAND("D", "灵活宝"),
    NEWBIE_PLAN("N","新手计划"),
    STRUCTURED_PRODUCT("S","结构化定期"),
    JIJIN("J","基金"),
    BANK("B","银行精选"),
    UNKNOWN("U", "未知");;

    public String charCode;
    public String description;

    ProductCategory(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return description + "";
    }

    /**
     * Compares the exact constant name. For example, "BANK" yields BANK, while "B", null or any
     * unmatched text falls back to UNKNOWN.
     */
    public static ProductCategory fromName(String name) {
        for (ProductCategory productCategory : values()) {
            if (productCategory.name().equals(name)) {
                return productCategory;
            }
        }
        return ProductCategory.UNKNOWN;
    }
}
