/*
 * Coupon lifecycle states keyed by one-letter codes, each returning its Chinese label from
 * toString.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

public enum CouponStatus {
    AVAILABLE("A", "可用"),
    HOLD_BY_TRANSACTION("H", "使用优惠券"),
    CONSUMED("C", "确认消费优惠券"),
    EXPIRED("X", "过期"),
    DISABLE("D", "失效");

    public String charCode;
    public String description;


    CouponStatus(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Exact, case-sensitive match on the code: "X" gives EXPIRED, while "x", null or an unknown
     * code logs and returns null, which callers must handle.
     */
    public static CouponStatus fromCharCode(String charCode) {
        for (CouponStatus status : CouponStatus.values()) {
            if (status.charCode.equals(charCode)) {
                return status;
            }
        }
        AppLogger.getInstance().log("CouponStatus: " + charCode + " 不在列表中.");
        return null;
    }

    @Override
    public String toString() {
        return description;
    }
}
