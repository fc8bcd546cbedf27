/*
 * Coupon kinds, each with a one-letter code, a display description and a priority.
 * CouponDetail.compareTo uses the priority, and lower values sort first.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum CouponType {
    CASH_COUPON("C", "满减券", 2),
    RAISE_INTEREST("I", "加息券", 4),
    PRODUCT_RAISE_INTEREST("P", "加息券", 3),
    REWARD_COUPON("R", "满赠券", 1),
    EXPERIENCE_MONEY("T", "体验金", 100),
    BANK_REWARD_COUPON("B", "存款满赠", 1),
    BANK_RAISE_INTEREST("A", "存款加息", 1),
    BONUS_COUPON("O", "奖励券", 1);

    public String charCode;
    public String description;
    /**
     * Several kinds share priority 1; EXPERIENCE_MONEY's 100 sorts it after all the others.
     */
    public int priority;

    CouponType(String charCode, String description, int priority) {
        this.charCode = charCode;
        this.description = description;
        this.priority = priority;
    }

    /**
     * Returns the first constant whose code matches; otherwise the value is logged and null is
     * returned.
     */
    public static CouponType fromCharCode(String couponType) {
        for (CouponType c : CouponType.values()) {
            if (c.charCode.equals(couponType))
                return c;
        }
        AppLogger.getInstance().log("CouponType: " + couponType + "不在列表.");
        return null;
    }

    @Override
    public String toString() {
        // Shows the description, so PRODUCT_RAISE_INTEREST and RAISE_INTEREST print the same text.
        return description + "";
    }
}
