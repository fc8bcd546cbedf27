/*
 * Serializable coupon record covering its identity, lifecycle times, status and type, with the
 * money amounts for each coupon kind held as BigDecimal.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponDetail implements Serializable {
    public String id;

    public String name;

    public String description;

    public long timeCreated;

    public long timeExpired;

    public long timeConsumed;

    public String status;

    public CouponType couponType;

    public BigDecimal experienceMoneyAmount;

    public BigDecimal cashCouponBase;

    public BigDecimal cashCouponCut;

    public BigDecimal raiseInterest;

    public String productType;

    /**
     * Gives every field a neutral value so that only productType stays null: empty strings, -1 for
     * the three times, zero amounts and RAISE_INTEREST as the type.
     */
    public CouponDetail() {
        id = "";
        name = "";
        description = "";
        timeCreated = -1;
        timeExpired = -1;
        timeConsumed = -1;
        status = "";

        couponType = CouponType.RAISE_INTEREST;

        experienceMoneyAmount = BigDecimal.ZERO;
        cashCouponBase = BigDecimal.ZERO;
        cashCouponCut = BigDecimal.ZERO;
        raiseInterest = BigDecimal.ZERO;
    }

    /**
     * Copies all fields including productType; the BigDecimal values are immutable, so sharing
     * them between copies cannot leak changes, and a null argument throws NullPointerException.
     */
    public CouponDetail(CouponDetail couponDetail) {
        id = couponDetail.id;
        name = couponDetail.name;
        description = couponDetail.description;
        timeCreated = couponDetail.timeCreated;
        timeExpired = couponDetail.timeExpired;
        timeConsumed = couponDetail.timeConsumed;
        status = couponDetail.status;

        couponType = couponDetail.couponType;
        productType = couponDetail.productType;

        experienceMoneyAmount = couponDetail.experienceMoneyAmount;
        cashCouponBase = couponDetail.cashCouponBase;
        cashCouponCut = couponDetail.cashCouponCut;
        raiseInterest = couponDetail.raiseInterest;
    }
}
