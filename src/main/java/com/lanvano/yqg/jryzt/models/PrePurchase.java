/*
 * Serializable snapshot of a product's purchase details: identity, issuer, rates, amount bounds
 * and step, account card and balance, interest start timing, contracts and product type. An
 * instance can only be built by copying another one, and refresh overwrites an existing instance
 * in place, so a holder can keep the same object reference while its contents change. Both paths
 * copy the same fields, one assignment per field.
 */
package com.lanvano.yqg.jryzt.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PrePurchase implements Serializable {
    /**
     * Copies every field by plain assignment, so contractVOs ends up as the same List object as
     * the source's, and changes to that list show through both; a null argument throws
     * NullPointerException on the first read.
     */
    public PrePurchase(PrePurchase prePurchase) {

        this.productId = prePurchase.productId;
        this.productName = prePurchase.productName;
        this.prodComName = prePurchase.prodComName;
        this.prodComCode = prePurchase.prodComCode;
        this.rate = prePurchase.rate;
        this.minAmount = prePurchase.minAmount;
        this.maxAmount = prePurchase.maxAmount;
        this.increaseAmount = prePurchase.increaseAmount;
        this.eacctCardNo = prePurchase.eacctCardNo;
        this.availableBalance = prePurchase.availableBalance;
        this.timeCalcRateStart = prePurchase.timeCalcRateStart;
        this.timeCalcRateStartWeek = prePurchase.timeCalcRateStartWeek;
        this.prodComLogoUrl = prePurchase.prodComLogoUrl;
        this.timeCalcRateDetail = prePurchase.timeCalcRateDetail;
        this.contractVOs = prePurchase.contractVOs;
        this.addRate = prePurchase.addRate;
        this.paidRate = prePurchase.paidRate;
        this.paidPeriodDays = prePurchase.paidPeriodDays;
        this.discountPeriodDays = prePurchase.discountPeriodDays;
        this.mobileLastFourDig = prePurchase.mobileLastFourDig;
        this.productType = prePurchase.productType;
    }

    /**
     * Assigns the same fields as the copy constructor, in the same order; a new field must be
     * added to both, or one path will leave it stale.
     */
    public void refresh(PrePurchase prePurchase) {
        this.productId = prePurchase.productId;
        this.productName = prePurchase.productName;
        this.prodComName = prePurchase.prodComName;
        this.prodComCode = prePurchase.prodComCode;
        this.rate = prePurchase.rate;
        this.minAmount = prePurchase.minAmount;
        this.maxAmount = prePurchase.maxAmount;
        this.increaseAmount = prePurchase.increaseAmount;
        this.eacctCardNo = prePurchase.eacctCardNo;
        this.availableBalance = prePurchase.availableBalance;
        this.timeCalcRateStart = prePurchase.timeCalcRateStart;
        this.timeCalcRateStartWeek = prePurchase.timeCalcRateStartWeek;
        this.prodComLogoUrl = prePurchase.prodComLogoUrl;
        this.timeCalcRateDetail = prePurchase.timeCalcRateDetail;
        this.contractVOs = prePurchase.contractVOs;
        this.addRate = prePurchase.addRate;
        this.paidRate = prePurchase.paidRate;
        this.paidPeriodDays = prePurchase.paidPeriodDays;
        this.discountPeriodDays = prePurchase.discountPeriodDays;
        this.mobileLastFourDig = prePurchase.mobileLastFourDig;
        this.productType = prePurchase.productType;
    }

    public String productId;
    public String productName;
    public String prodComName;
    public String prodComCode;
    public String rate;
    public BigDecimal minAmount;
    public BigDecimal maxAmount;
    public BigDecimal increaseAmount;
    public String eacctCardNo;
    public BigDecimal availableBalance;
    public String timeCalcRateStart;
    public String timeCalcRateStartWeek;
    public String prodComLogoUrl;
    public String timeCalcRateDetail;
    public List<ContractBean> contractVOs;
    public BigDecimal addRate;
    public BigDecimal paidRate;
    /**
     * Plain ints, so an unset source gives 0 days rather than null, unlike the BigDecimal rate
     * fields.
     */
    public int paidPeriodDays;
    public int discountPeriodDays;
    /**
     * 尾号
     */
    public String mobileLastFourDig;

    public YZTProductType productType;
}
