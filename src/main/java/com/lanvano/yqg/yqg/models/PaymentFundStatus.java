/*
 * Payment progress states with one-letter codes, from initialisation through processing to success
 * or failure, plus an unknown state.
 */
package com.lanvano.yqg.yqg.models;

/**
 * 支付状态
 */

public enum PaymentFundStatus {
    INIT("I", "支付初始化"),
    PROCESSING("P", "支付中"),
    SUCCEED("S", "支付成功"),
    FAILED("F", "支付失败"),
    UNKNOWN("U", "支付状态未知");

    public String code;
    public String description;

    PaymentFundStatus(String code, String description) {
        this.code = code;
        this.description = description;
    }
}
