/*
 * Payment states, each with a one-letter code and a Chinese label; UNKNOWN catches unmatched
 * names.
 */
package com.lanvano.yqg.jryzt.models;

public enum YZTPaymentStatus {
    UNKNOWN("N","未知类型"),
    PAYING("P","处理中"),
    SUCCEED("S","成功"),
    FAILED("F","失败");

    private String code;
    private String desc;

    YZTPaymentStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Also matches the constant name rather than the code, so "SUCCEED" gives SUCCEED while "S",
     * "succeed" or null gives UNKNOWN.
     */
    public static YZTPaymentStatus fromName(String name) {
        YZTPaymentStatus[] paymentStatuses = YZTPaymentStatus.values();
        for(YZTPaymentStatus yztPaymentStatus:paymentStatuses) {
            if (yztPaymentStatus.name().equals(name)) {
                return yztPaymentStatus;
            }
        }
        return UNKNOWN;
    }


    public String getDesc() {
        return desc;
    }
}
