/*
 * Coupon statuses keyed by a one-letter code, with a lookup from that code and the description
 * used as the string form.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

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
     * Linear match on charCode; an unknown or null code is logged and yields null, so callers must
     * handle a null result.
     */
    public static CouponStatus fromCharCode(String couponStatus) {
        for (CouponStatus c : CouponStatus.values()) {
            if (c.charCode.equals(couponStatus))
                return c;
        }
        AppLogger.getInstance().log("CouponStatus: " + couponStatus + " 不在列表中.");
        return null;
    }

    @Override
    public String toString() {
        // Prints the description, not the constant name.
        return description;
    }
}
