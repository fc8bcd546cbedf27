/*
 * Payment purposes, each with a code and a label readable through getDesc.
 */
package com.lanvano.yqg.models;

public enum YZTPaymentPurpose {
    UNKNOWN("N", "未知类型"),
    FUND("1", "充值"),
    WITHDRAW("2", "提现"),
    REDEEM("3", "赎回"),
    PURCHASE("4", "申购"),
    WITHDRAW_REWARD("5", "奖励金提现");

    private String code;
    private String desc;

    YZTPaymentPurpose(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matches the constant name, not the code, so "FUND" parses but "1" falls back to UNKNOWN, as
     * do null and unknown names.
     */
    public static YZTPaymentPurpose fromName(String value) {
        final YZTPaymentPurpose[] values = YZTPaymentPurpose.values();
        for (YZTPaymentPurpose v : values) {
            if (v.name().equals(value)) {
                return v;
            }
        }
        return UNKNOWN;
    }

    public String getDesc() {
        return desc;
    }
}
