/*
 * Lists coupon kinds, each with a one-letter code, a description and a sort priority.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * <p>
 * 优惠券的类型.
 */
public enum CouponType {
    CASH_COUPON("C", "满减券", 2),
    RAISE_INTEREST("I", "加息券", 4),
    PRODUCT_RAISE_INTEREST("P", "加息券", 3),
    REWARD_COUPON("R", "满赠券", 1),
    EXPERIENCE_MONEY("T", "体验金", 100),
    BANK_REWARD_COUPON("B", "存款满赠", 1),
    BANK_RAISE_INTEREST("A", "存款加息", 1),
    BONUS_COUPON("O", "奖励券", 1),
    ;

    public String charCode;
    public String description;
    /**
     * Lower priority sorts earlier in CouponDetail.compareTo; four types share 1, so they tie
     * there and fall through to the next rule, and EXPERIENCE_MONEY at 100 sorts after all others.
     */
    public int priority;

    CouponType(String charCode, String description, int priority) {
        this.charCode = charCode;
        this.description = description;
        this.priority = priority;
    }


    /**
     * Unknown or null codes are logged and give null.
     */
    public static CouponType fromCharCode(String charCode) {
        for (CouponType couponType : CouponType.values()) {
            if (couponType.charCode.equals(charCode)) {
                return couponType;
            }
        }
        AppLogger.getInstance().error("CouponType: " + charCode + "不在列表.");
        return null;
    }

    @Override
    public String toString() {
        return "" + description;
    }
}
