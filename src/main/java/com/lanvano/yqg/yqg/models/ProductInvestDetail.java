/*
 * Describes a user's investment in one product: amounts requested and paid, expected return and
 * rate, interest-period timestamps, the underlying security, coupon use, the auto-invest choice,
 * and the lists of invest events and extension pages. The only constructor copies another
 * instance, so the class has no no-argument constructor. The copy shares every referenced object
 * with its source.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户投资详情(用户的资产概要)
 *
 */
public class ProductInvestDetail {
    /***
     * 产品ID
     */
    public String productId;

    /***
     * 产品名称
     */

    public String productName;

    /***
     * 用户投资收益状态
     */

    public ProductInterestStatus productInterestStatus;

    /***
     * 产品类型详情
     */

    public ProductTypeInfo productType;

    /***
     * 产品详情展示类型
     */

    public ViewTemplateType viewTemplateType;

    /***
     * 产品当前预期年化利率
     */

    public BigDecimal productReturnRate;

    /***
     * 当前预期收益金额
     */

    public BigDecimal productReturn;

    /***
     * 期权标的
     */

    public SecurityDetail securityDetail;

    /***
     * 保本收益率
     */

    public BigDecimal productGuaranteedReturnRate;

    /***
     * 1个期权单位
     */

    public Double optionUnit;

    /***
     * 首次投资时间
     */

    public Long timeFirstInvest;

    /***
     * 产品计息开始时间
     */

    public Long timeCalculateRateStart;

    /***
     * 产品计息结束时间
     */

    public Long timeCalculateRateEnd;

    /***
     * 向平台申请投资金额
     */

    public BigDecimal investAmount;

    /***
     * 实际支付金额
     */

    public BigDecimal actualInvestAmount;


    /***
     * 投资记录列表
     */

    public List<InvestEvent> investEvent = new ArrayList<>();

    public Integer productTerm;

    /***
     * 行权价格
     */

    public BigDecimal strikePrice;

    /***
     * 自动投资安排
     */

    public AutoInvestType autoInvestType;

    /***
     * 扩展页面
     */

    public List<ExtensionPage> extensionPages = new ArrayList<>();

    /***
     * 开始计息后的状态文案
     */

    public String statusDisplay;

    /***
     * 用户是否可以修改自动投资方式
     */

    public boolean autoInvestTypeModifiable;

    /**
     * 是否使用加息优惠券
     */

    public boolean usedProductRaiseInterestCoupon;

    /**
     * 加息优惠券给予的利率
     */

    public BigDecimal productRaiseInterestRate;

    /**
     * 在售最大期限
     */
    public Integer maxTermOnSale;

    /**
     * 是否使用代金券抵扣
     */
    public boolean usedRewardCoupon;

    /**
     * 代金券金额
     */
    public BigDecimal rewardCouponAmount;

    /**
     * Copies all 27 fields one by one, and the source must be non-null. The empty lists made by
     * the field initializers are built before this body runs and are then replaced by the source's
     * lists.
     */
    public ProductInvestDetail(ProductInvestDetail productInvestDetail){
        productId = productInvestDetail.productId;
        productName = productInvestDetail.productName;
        productInterestStatus = productInvestDetail.productInterestStatus;
        productType = productInvestDetail.productType;
        viewTemplateType = productInvestDetail.viewTemplateType;
        productReturnRate = productInvestDetail.productReturnRate;
        productReturn = productInvestDetail.productReturn;
        // SecurityDetail has public mutable fields, so a price change made through one instance is
        // visible through the other.
        securityDetail = productInvestDetail.securityDetail;
        productGuaranteedReturnRate = productInvestDetail.productGuaranteedReturnRate;
        optionUnit = productInvestDetail.optionUnit;
        timeFirstInvest = productInvestDetail.timeFirstInvest;
        timeCalculateRateStart = productInvestDetail.timeCalculateRateStart;
        timeCalculateRateEnd = productInvestDetail.timeCalculateRateEnd;
        investAmount = productInvestDetail.investAmount;
        actualInvestAmount = productInvestDetail.actualInvestAmount;
        // The source's list object is reused, not copied. Adding an event through either instance
        // shows in both, and a null list in the source leaves this one null instead of the empty
        // default.
        investEvent = productInvestDetail.investEvent;
        productTerm = productInvestDetail.productTerm;
        strikePrice = productInvestDetail.strikePrice;
        autoInvestType = productInvestDetail.autoInvestType;
        // The extension pages list is shared in the same way as investEvent.
        extensionPages = productInvestDetail.extensionPages;
        statusDisplay = productInvestDetail.statusDisplay;
        autoInvestTypeModifiable = productInvestDetail.autoInvestTypeModifiable;
        usedProductRaiseInterestCoupon = productInvestDetail.usedProductRaiseInterestCoupon;
        productRaiseInterestRate = productInvestDetail.productRaiseInterestRate;
        maxTermOnSale = productInvestDetail.maxTermOnSale;
        usedRewardCoupon = productInvestDetail.usedRewardCoupon;
        rewardCouponAmount = productInvestDetail.rewardCouponAmount;
    }
}
