/*
 * Holds one coupon's identity, times, status, type and amounts, and orders coupons by amount, type
 * priority, spend threshold, retention and expiry. Defaults are empty strings, -1 times and zero
 * amounts, so cashCouponCut and cashCouponBase, which compareTo dereferences, start non-null.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponDetail implements Serializable, Comparable<CouponDetail> {
    public String id = "";
    public String name = "";
    public String productId = "";
    public String description = "";
    public long timeCreated = -1;
    public long timeExpired = -1;
    public long timeConsumed = -1;
    public String status = "";
    /**
     * Defaults to RAISE_INTEREST; compareTo reads its priority, so it must stay non-null.
     */
    public CouponType couponType = CouponType.RAISE_INTEREST;
    public String productType;
    public BigDecimal experienceMoneyAmount = BigDecimal.ZERO;
    /**
     * 单券消费金额
     */
    public BigDecimal cashCouponBase = BigDecimal.ZERO;
    /**
     * 单券金额
     */
    public BigDecimal cashCouponCut = BigDecimal.ZERO;
    public boolean selected = false;


    public BigDecimal bonusAmount;
    public BigDecimal minRequireAmount;
    public BigDecimal maxRequireAmount;
    public int raiseDays;
    public BigDecimal raiseInterest;
    public BigDecimal singleInvestment;
    public BigDecimal rewardCouponAmount;
    public BigDecimal rewardCouponInvestAmount;
    public RaiseInterestType raiseInterestType = RaiseInterestType.WAIT_FOR_CALC_RATE_ASSET;

    public int retentionDays = 0;  // 保留天数
    public String timeDesc = "";

    public CouponDetail() {}

    /**
     * Copies each field one by one, so a new field must be added here too; BigDecimal and enum
     * values are immutable, so sharing them cannot let one coupon change the other.
     */
    public CouponDetail(CouponDetail detail) {
        this.id = detail.id;
        this.name = detail.name;
        this.productId = detail.productId;
        this.description = detail.description;
        this.timeCreated = detail.timeCreated;
        this.timeExpired = detail.timeExpired;
        this.timeConsumed = detail.timeConsumed;
        this.status = detail.status;
        this.couponType = detail.couponType;
        this.productType = detail.productType;
        this.experienceMoneyAmount = detail.experienceMoneyAmount;
        this.cashCouponBase = detail.cashCouponBase;
        this.cashCouponCut = detail.cashCouponCut;
        this.raiseInterest = detail.raiseInterest;
        this.raiseInterestType = detail.raiseInterestType;
        this.rewardCouponInvestAmount = detail.rewardCouponInvestAmount;
        this.rewardCouponAmount = detail.rewardCouponAmount;
        this.singleInvestment = detail.singleInvestment;
        this.selected = detail.selected;
        this.bonusAmount = detail.bonusAmount;
        this.retentionDays = detail.retentionDays;
        this.raiseDays = detail.raiseDays;
        this.maxRequireAmount = detail.maxRequireAmount;
        this.minRequireAmount = detail.minRequireAmount;
        this.timeDesc = detail.timeDesc;
    }

    /**
     * 优惠券排序.
     * 依次比较：
     * 1. 单券金额：越大越靠前
     * 2. 券类型优先级：越小越靠前
     * 3. 单券消费金额：越大越靠前
     * 4. 保留天数：越少越靠前
     * 5. 过期时间：越早越靠前
     */
    public int compareTo(CouponDetail o) {
        // Worked example: with cuts of 10 in this and 5 in o,
        // o.cashCouponCut.compareTo(this.cashCouponCut) is below zero, so the larger cut sorts
        // first. With equal cuts, a CASH_COUPON of priority 2 against a RAISE_INTEREST of priority
        // 4 gives 2 - 4 = -2, so the cash coupon comes first.
        if (o.cashCouponCut.compareTo(this.cashCouponCut) == 0) {
            if (o.couponType.priority != this.couponType.priority) {
                return this.couponType.priority - o.couponType.priority; // 优先级越小越靠前
            }
            if (o.cashCouponBase.compareTo(this.cashCouponBase) == 0) {
                // With cut, priority and base all equal, 3 retention days against 5 gives -2, so
                // fewer days sort first.
                if (this.retentionDays != o.retentionDays) {
                    return this.retentionDays - o.retentionDays;
                }
                // Final tie-break puts the earlier expiry first; two unset times of -1 compare
                // equal.
                return Long.compare(this.timeExpired, o.timeExpired);
            } else {
                return o.cashCouponBase.compareTo(this.cashCouponBase);
            }
        } else {
            return o.cashCouponCut.compareTo(this.cashCouponCut);
        }
    }

}
