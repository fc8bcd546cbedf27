/*
 * Two interest-raise types, each with a one-letter code and a display label.
 */
package com.lanvano.yqg.models;

public enum RaiseInterestType {
    WAIT_FOR_CALC_RATE_ASSET("W", "待服务资产"),
    TOTAL_ASSET("T", "总资产");

    public final String code;
    public final String description;

    RaiseInterestType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Compares codes ignoring case, so "t" gives TOTAL_ASSET; null or any unmatched code falls
     * back to WAIT_FOR_CALC_RATE_ASSET, so the result is never null.
     */
    public static RaiseInterestType fromCodeOrDefault(String v) {
        final RaiseInterestType[] values = RaiseInterestType.values();
        for (RaiseInterestType raiseInterestType : values) {
            if (raiseInterestType.code.equalsIgnoreCase(v))
                return raiseInterestType;
        }

        return WAIT_FOR_CALC_RATE_ASSET;
    }
}
