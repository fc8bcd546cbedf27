/*
 * Payment lifecycle states, each with a one-letter code and a Chinese description. The lookup goes
 * by constant name and falls back to UNKNOWN.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

// 支付状态
public enum PaymentStatus {
    // 未知
    UNKNOWN("U", "未知状态"),
    // 支付初始化
    INITIATING("I", "支付初始化中"),
    // 支付要求洋钱罐发送短信验证码
    YQG_REQUEST_SMS("A", "支付要求洋钱罐发送短信验证码"),
    // 支付要求易宝发送短信验证码
    YEEPAY_REQUEST_SMS("E", "支付要求易宝发送短信验证码"),
    // 洋钱罐支付短信验证码已发送
    YQG_READY_TO_PAY("R", "洋钱罐支付短信验证码已发送"),
    // 易宝支付短信验证码已发送
    YEEPAY_READY_TO_PAY("Y", "易宝支付短信验证码已发送"),
    // 支付中
    PAYING("P", "支付中"),
    // 已验证并支付
    PAID("D", "已验证并支付"),
    // 支付结果验证中
    AUDITING("U", "支付结果验证中"),
    // 支付成功
    SUCCEED("S", "支付成功"),
    // 支付失败
    FAILED("F", "支付失败");

    /**
     * A single-letter code kept alongside each state; fromName does not read it.
     */
    public String charCode;
    public String description;

    PaymentStatus(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    // 根据支付状态名称返回支付状态对象，未知名称返回 UNKNOWN
    public static PaymentStatus fromName(String s) {
        for (PaymentStatus p : PaymentStatus.values()) {
            // Compares against name(), not charCode: "SUCCEED" returns SUCCEED, while "S" or null
            // returns UNKNOWN and logs a warning.
            if (p.name().equals(s)) {
                return p;
            }
        }
        AppLogger.getInstance().warn("Unknown payment status: " + s);
        return UNKNOWN;
    }
}
