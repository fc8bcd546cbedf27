/*
 * Stages of a payment, from initiation through the SMS code request and send steps to paying,
 * auditing and final success, failure or cancel, each with a letter code and a description. Lookup
 * goes by constant name and falls back to UNKNOWN.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum PaymentStatus {
    UNKNOWN("U", "未知状态"),
    INITIATING("I", "支付初始化中"),

    /**
     * 支付要求平台发送短信验证码
     */
    YQG_REQUEST_SMS("A", "支付要求示例平台发送短信验证码"),
    /**
     * 支付要求易宝发送短信验证码
     */
    YEEPAY_REQUEST_SMS("E", "支付要求易宝发送短信验证码"),
    /**
     * 平台支付短信验证码已发送
     */
    YQG_READY_TO_PAY("R", "示例平台支付短信验证码已发送"),
    /**
     * 易宝支付短信验证码已发送
     */
    YEEPAY_READY_TO_PAY("Y", "易宝支付短信验证码已发送"),

    PAYING("P", "支付中"),
    /**
     *  已支付
     */
    PAID("D", "已验证并支付"),
    /**
     *  支付结果验证中
     */
    AUDITING("U", "支付结果验证中"),

    /**
     * 支付成功
     */
    SUCCEED("S", "支付成功"),
    /**
     * 支付失败
     */
    FAILED("F", "支付失败"),
    /**
     * 支付取消
     */
    CANCEL("C", "支付取消");

    public String charCode;
    public String description;

    PaymentStatus(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    public static PaymentStatus fromName(String name) {
        // Matches on name(), not charCode, e.g. "PAID" gives PAID but "D" does not; a miss is
        // logged and UNKNOWN is returned, so the result is never null.
        for (PaymentStatus status : values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }

        AppLogger.getInstance().logError("Unknown payment grantingStatus: " + name);
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Returns the description, so the constant prints as its label.
        return description;
    }
}
