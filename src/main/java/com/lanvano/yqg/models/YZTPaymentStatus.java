/*
 * Payment states with codes and labels, parsed from constant names.
 */
package com.lanvano.yqg.models;

public enum YZTPaymentStatus {
    UNKNOWN("N", "未知类型"),
    PAYING("P", "处理中"),
    SUCCEED("S", "成功"),
    FAILED("F", "失败");


    private String code;
    private String desc;

    YZTPaymentStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matches names, not codes: "SUCCEED" parses, while "S", null or anything unknown returns
     * UNKNOWN, never null.
     */
    public static YZTPaymentStatus fromName(String value) {
        YZTPaymentStatus[] values = YZTPaymentStatus.values();
        for (YZTPaymentStatus v : values) {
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
