/*
 * Lists two kinds of interest raise, each with a final code and a display name.
 */
package com.lanvano.yqg.yqg.models;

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
     * Matches the code ignoring case, so "t" yields TOTAL_ASSET. A null or unmatched code falls
     * back to WAIT_FOR_CALC_RATE_ASSET instead of null.
     */
    public static RaiseInterestType fromCodeOrDefault(String code) {
        for (RaiseInterestType raiseInterestType : values()) {
            if (raiseInterestType.code.equalsIgnoreCase(code)) {
                return raiseInterestType;
            }
        }
        return WAIT_FOR_CALC_RATE_ASSET;
    }
}
