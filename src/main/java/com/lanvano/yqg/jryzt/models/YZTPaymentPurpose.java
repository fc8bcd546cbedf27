/*
 * Payment purposes, each with a one-character code and a Chinese label, plus UNKNOWN as the
 * fallback.
 */
package com.lanvano.yqg.jryzt.models;

public enum YZTPaymentPurpose {
    UNKNOWN("N","未知类型"),
    FUND("1","充值"),
    WITHDRAW("2", "提现"),
    REDEEM("3", "赎回"),
    PURCHASE("4","申购"),
    WITHDRAW_REWARD("5","奖励金提现");

    private String code;
    private String desc;

    YZTPaymentPurpose(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Looks up by constant name, not by code: "FUND" gives FUND, but "1" or null gives UNKNOWN.
     */
    public static YZTPaymentPurpose fromName(String name) {
        YZTPaymentPurpose[] paymentPurposes = YZTPaymentPurpose.values();
        for(YZTPaymentPurpose yztPaymentPurpose:paymentPurposes) {
            if (yztPaymentPurpose.name().equals(name)) {
                return yztPaymentPurpose;
            }
        }
        return UNKNOWN;
    }

    public String getDesc() {
        return desc;
    }

}
