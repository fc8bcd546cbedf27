/*
 * Payment service providers, each with a code string and a Chinese name; a lookup by code falls
 * back to UNKNOWN.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

// 支付服务商
public enum PaymentServiceType {
    UNKNOWN("UNKNOWN", "未知支付平台"),
    // 易宝支付
    YEEPAY("YEE_PAY", "易宝支付"),
    // 连连支付
    LIANLIAN("LIAN_LIAN", "连连支付");

    public String code;
    public String description;

    PaymentServiceType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public static PaymentServiceType fromCharCode(String s) {
        for (PaymentServiceType t : PaymentServiceType.values()) {
            // Matches the code, not the constant name: "YEE_PAY" gives YEEPAY, while "YEEPAY"
            // gives UNKNOWN with a warning.
            if (t.code.equals(s)) {
                return t;
            }
        }

        AppLogger.getInstance().warn("未知支付平台代码: " + s);
        return UNKNOWN;
    }
}
