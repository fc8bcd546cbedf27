/*
 * Maps one-letter coupon status codes to states with descriptions.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum CouponStatus {
    AVAILABLE("A", "可用"),
    HOLD_BY_TRANSACTION("H", "使用优惠券"),
    CONSUMED("C", "确认消费优惠券"),
    EXPIRED("X", "过期"),
    DISABLE("D", "失效");
    
    public String charCode;
    public String description;

    private CouponStatus(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Linear search by code; an unknown or null code is logged and gives null, so callers must
     * handle null, unlike CategoryType, which falls back to UNKNOWN.
     */
    public static CouponStatus fromCharCode(String charCode) {
        for (CouponStatus couponStatus : CouponStatus.values()) {
            if (couponStatus.charCode.equals(charCode)) {
                return couponStatus;
            }
        }
        AppLogger.getInstance().error("CouponStatus: " + charCode + " 不在列表中.");
        return null;
    }

    /**
     * Returns the description rather than the constant name.
     */
    public String toString() {
        return this.description;
    }
}
