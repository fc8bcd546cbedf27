/*
 * Names six product families, each with a one-letter code and a Chinese display name.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum ProductType {
    SHENGXINTOU("S", "省心投"),
    MEIGUBAO("M", "美股保"),
    GOLD_POT("G", "小金罐"),
    BIG_GOLD_POT("B","大金罐"),
    NEWBIE_PLAN("N", "新手计划"),
    DEMAND("D", "活期");

    /**
     * Declared before charCode, but filled from the constructor's second argument.
     */
    public String description;
    public String charCode;

    private ProductType(String charCode, String productTypeString) {
        this.charCode = charCode;
        this.description = productTypeString;
    }

    /**
     * Only the constant name is matched, never charCode. A miss is logged and returns null.
     */
    public static ProductType fromName(String productTypeString) {
        for (ProductType type : ProductType.values()) {
            if (type.name().equals(productTypeString)) {
                return type;
            }
        }
        AppLogger.getInstance().log("ProductType: " + productTypeString + " 不在列表.");
        return null;
    }

    /**
     * Gives the display name, so parse with name(), not with toString().
     */
    @Override
    public String toString() {
        return this.description + "";
    }
}
