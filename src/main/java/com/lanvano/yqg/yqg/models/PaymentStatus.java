/*
 * Defines the lifecycle states of a payment record, each with a one-letter code and a display text
 * that toString returns. fromName maps a constant name back to a state.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * 支付流水状态
 *
 */
public enum PaymentStatus {
    UNKNOWN("U", "未知状态"),
    INITIATING("I", "支付初始化中"),
    YQG_REQUEST_SMS("A", "支付要求示例平台发送短信验证码"),
    YEEPAY_REQUEST_SMS("E", "支付要求易宝发送短信验证码"),
    YQG_READY_TO_PAY("R", "示例平台支付短信验证码已发送"),
    YEEPAY_READY_TO_PAY("Y", "易宝支付短信验证码已发送"),
    PAYING("P", "支付中"),
    PAID("D", "已验证并支付"),
    AUDITING("U", "支付结果验证中"),
    SUCCEED("S", "支付成功"),
    FAILED("F", "支付失败"),
    CANCEL("C", "支付取消"),;

    public String charCode;
    public String description;

    /**
     * Matches on the exact, case-sensitive constant name, not on charCode. A null or unmatched
     * name is logged and yields UNKNOWN rather than null, so callers never receive null here.
     */
    public static PaymentStatus fromName(String name) {
        for (PaymentStatus paymentStatus : PaymentStatus.values()) {
            if (paymentStatus.name().equals(name)) {
                return paymentStatus;
            }
        }
        AppLogger.getInstance().logError("Unknown payment grantingStatus: " + name);
        return UNKNOWN;
    }

    PaymentStatus(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
