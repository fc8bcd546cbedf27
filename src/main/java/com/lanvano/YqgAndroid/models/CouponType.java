/*
 * Three coupon kinds keyed by one-letter codes, each printing its Chinese label through toString.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

public enum CouponType {
    EXPERIENCE_MONEY("T", "体验金"),
    CASH_COUPON("C", "代金券"),
    RAISE_INTEREST("I", "待计息券");

    public String charCode;
    public String description;

    CouponType(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Exact match on the code, so "C" gives CASH_COUPON; "c", null or an unknown code logs and
     * returns null, which callers must handle.
     */
    public static CouponType fromCharCode(String charCode) {
        for (CouponType type : CouponType.values()) {
            if (type.charCode.equals(charCode)) {
                return type;
            }
        }
        AppLogger.getInstance().log("CouponType: " + charCode + "不在列表.");
        return null;
    }

    @Override
    public String toString() {
        return "" + description;
    }
}
