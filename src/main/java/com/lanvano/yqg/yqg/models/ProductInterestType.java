/*
 * Lists the ways a product's return is calculated, each with a one-letter code and a display name
 * that toString returns.
 */
package com.lanvano.yqg.yqg.models;

public enum ProductInterestType {
    BREAKEVEN_UNCAPPED("B", "保本收益无上限"),    //保本收益, 无上限
    SHARK_FIN_POSITIVE("P", "shark fin正向收益计算"), //正向收益计算
    SHARK_FIN_NEGATIVE("N", "shark fin反向收益计算"), //反向收益计算
    FIXED_CALCULATE_AFTER_INVEST("I", "固定收益(出借后开始服务)"),  //固定收益, 出借后开始计算收益
    SPREAD_POSITIVE("A", "跨价看涨收益"),
    SPREAD_NEGATIVE("C", "跨价看跌收益");

    public String charCode;
    public String description;

    ProductInterestType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return description + "";
    }

    /**
     * Matches the exact constant name and returns null for any other input, including null. Unlike
     * the ProductStatus and ProductInterestStatus lookups, it logs nothing on a miss.
     */
    public static ProductInterestType fromName(String name) {
        for (ProductInterestType productInterestType : values()) {
            if (productInterestType.name().equals(name)) {
                return productInterestType;
            }
        }
        return null;
    }
}
