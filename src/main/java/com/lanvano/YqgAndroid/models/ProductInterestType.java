/*
 * Enumerates six interest-calculation types, each with a one-letter code and a Chinese
 * description.
 */
package com.lanvano.YqgAndroid.models;

public enum ProductInterestType {
    BREAKEVEN_UNCAPPED("B", "保本收益无上限"),
    SHARK_FIN_POSITIVE("P", "shark fin正向收益计算"),
    SHARK_FIN_NEGATIVE("N", "shark fin反向收益计算"),
    FIXED_CALCULATE_AFTER_INVEST("I", "固定收益(投资后开始计息)"),
    SPREAD_POSITIVE("A", "跨价看涨收益"),
    SPREAD_NEGATIVE("C", "跨价看跌收益");

    public String charCode;
    public String description;

    private ProductInterestType(String charCode,String desc) {
        this.charCode = charCode;
        this.description = desc;
    }

    /**
     * Looks up by constant name only, not by charCode. Any unmatched or null input returns null
     * without logging.
     */
    public static ProductInterestType fromName(String productInterestTypeName) {
        for (ProductInterestType type : ProductInterestType.values()) {
            if (type.name().equals(productInterestTypeName)) {
                return type;
            }
        }
        return null;
    }

    /**
     * String conversion shows the description, so fromName cannot parse toString output. Use
     * name() for round trips.
     */
    @Override
    public String toString() {
        return this.description + "";
    }
}
