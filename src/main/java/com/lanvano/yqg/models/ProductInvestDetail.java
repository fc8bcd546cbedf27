/*
 * Holds one investment's product, rate, amount, timing and coupon data as public fields, and can
 * be built as a field-by-field copy of another instance.
 */
package com.lanvano.yqg.models;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductInvestDetail {
    public String productId;
    public String productName;
    public ProductInterestStatus productInterestStatus;
    public ProductTypeInfo productType;
    public BigDecimal productReturnRate;
    public BigDecimal productReturn;
    public BigDecimal productGuaranteedReturnRate;
    /**
     * optionUnit is a boxed Double, so like the other wrapper fields it may be null and must be
     * checked before unboxing.
     */
    public Double optionUnit;
    public Long timeCalculateRateStart;
    public Long timeCalculateRateEnd;
    public BigDecimal investAmount;
    public BigDecimal actualInvestAmount;
    /**
     * Starts as an empty list, but the copy constructor replaces it with the source's list
     * reference, which may be null.
     */
    public List<InvestEvent> investEvent = new ArrayList<>();
    public Integer productTerm;
    public AutoInvestType autoInvestType;
    public List<ExtensionPage> extensionPages = new ArrayList<>();
    public String statusDisplay;
    public boolean autoInvestTypeModifiable;
    public boolean usedProductRaiseInterestCoupon;
    public BigDecimal productRaiseInterestRate;
    public Integer maxTermOnSale;
    public boolean usedRewardCoupon;
    public BigDecimal rewardCouponAmount;

    /**
     * Copies every field by assignment, so the result shares the investEvent and extensionPages
     * lists and the ProductTypeInfo object with the source: adding an event to one instance's list
     * shows in the other. BigDecimal, String, boxed and enum values are immutable, so sharing them
     * has no such effect. A null argument throws NullPointerException at the first field read.
     */
    public ProductInvestDetail(ProductInvestDetail investDetail) {
        productId = investDetail.productId;
        productName = investDetail.productName;
        productInterestStatus = investDetail.productInterestStatus;
        productType = investDetail.productType;
        productReturnRate = investDetail.productReturnRate;
        productReturn = investDetail.productReturn;
        productGuaranteedReturnRate = investDetail.productGuaranteedReturnRate;
        optionUnit = investDetail.optionUnit;
        timeCalculateRateStart = investDetail.timeCalculateRateStart;
        timeCalculateRateEnd = investDetail.timeCalculateRateEnd;
        investAmount = investDetail.investAmount;
        actualInvestAmount = investDetail.actualInvestAmount;
        investEvent = investDetail.investEvent;
        productTerm = investDetail.productTerm;
        autoInvestType = investDetail.autoInvestType;
        extensionPages = investDetail.extensionPages;
        statusDisplay = investDetail.statusDisplay;
        autoInvestTypeModifiable = investDetail.autoInvestTypeModifiable;
        usedProductRaiseInterestCoupon = investDetail.usedProductRaiseInterestCoupon;
        productRaiseInterestRate = investDetail.productRaiseInterestRate;
        maxTermOnSale = investDetail.maxTermOnSale;
        usedRewardCoupon = investDetail.usedRewardCoupon;
        rewardCouponAmount = investDetail.rewardCouponAmount;
    }
}
