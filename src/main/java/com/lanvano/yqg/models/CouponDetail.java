/*
 * Serializable coupon record holding the amounts for each coupon kind, its timestamps and status,
 * and client-side selection and display state. The no-arg constructor fills most fields with empty
 * strings, -1 times and zero amounts. The copy constructor copies every field. compareTo gives the
 * list order, putting the largest cash cut first.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponDetail implements Serializable, Comparable<CouponDetail> {
    public String id;
    public String name; // 4种类型都有，加息券：+0.8%、慕安爱马仕
    public String productId;
    public String productType;
    public String description; // 4种类型都有，满1万可用
    public long timeCreated;
    public long timeExpired;
    public long timeConsumed;
    public String status;
    public CouponType couponType;

    public BigDecimal experienceMoneyAmount; // 体验金
    public BigDecimal cashCouponBase; // 满减
    public BigDecimal cashCouponCut;
    public BigDecimal raiseInterest; // 加息
    public RaiseInterestType raiseInterestType; // 加息类型
    public BigDecimal rewardCouponInvestAmount; // 满投
    public BigDecimal rewardCouponAmount;
    public BigDecimal singleInvestment; // 投资限制，针对全场优享券

    public boolean selected = false;
    public BigDecimal bonusAmount;

    public int retentionDays = 0;

    //银行产品相关
    public int raiseDays;
    public BigDecimal maxRequireAmount;
    public BigDecimal minRequireAmount;
    //挽留优惠券box title，控制优惠券展示顺序拼接
    public String timeDesc = "";

    /**
     * Times default to -1 and the cash and interest amounts to BigDecimal.ZERO, so compareTo's
     * cashCouponCut and cashCouponBase comparisons have non-null operands. productType, the reward
     * amounts, singleInvestment, bonusAmount and the require amounts stay null.
     */
    public CouponDetail() {
        id = "";
        name = "";
        productId = "";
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
        raiseInterestType = RaiseInterestType.WAIT_FOR_CALC_RATE_ASSET;
        retentionDays = 0;
        timeDesc = "";
    }

    /**
     * Field-by-field copy; BigDecimal and enum values are shared between the two objects, which is
     * harmless because both are immutable.
     */
    public CouponDetail(CouponDetail couponDetail) {
        id = couponDetail.id;
        name = couponDetail.name;
        productId = couponDetail.productId;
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
        raiseInterestType = couponDetail.raiseInterestType;
        rewardCouponInvestAmount = couponDetail.rewardCouponInvestAmount;
        rewardCouponAmount = couponDetail.rewardCouponAmount;
        singleInvestment = couponDetail.singleInvestment;
        selected = couponDetail.selected;
        bonusAmount = couponDetail.bonusAmount;
        retentionDays = couponDetail.retentionDays;
        raiseDays = couponDetail.raiseDays;
        maxRequireAmount = couponDetail.maxRequireAmount;
        minRequireAmount = couponDetail.minRequireAmount;
        timeDesc = couponDetail.timeDesc;
    }

    @Override
    public int compareTo(CouponDetail o) {
        // Order: larger cashCouponCut first, then lower couponType.priority, then larger
        // cashCouponBase, then fewer retentionDays, then earlier timeExpired. Example with cuts 10
        // and 5: when this has 10, o.cashCouponCut.compareTo(this.cashCouponCut) is negative, so
        // the 10 coupon sorts first.
        if (o.cashCouponCut.compareTo(this.cashCouponCut) == 0) {
            if (o.couponType.priority != this.couponType.priority) {
                // Lower priority number comes first, so REWARD_COUPON (1) precedes CASH_COUPON
                // (2), PRODUCT_RAISE_INTEREST (3) and RAISE_INTEREST (4).
                return this.couponType.priority - o.couponType.priority;
            }
            if (o.cashCouponBase.compareTo(this.cashCouponBase) == 0) {
                if (this.retentionDays != o.retentionDays) {
                    return this.retentionDays - o.retentionDays;
                }
                // Final tie-break puts the coupon expiring sooner first; the default -1 sorts
                // before any real timestamp.
                return Long.compare(this.timeExpired, o.timeExpired);
            }
            return o.cashCouponBase.compareTo(this.cashCouponBase);
        }
        return o.cashCouponCut.compareTo(this.cashCouponCut);
    }

}
