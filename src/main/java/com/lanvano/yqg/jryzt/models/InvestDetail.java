/*
 * Serializable record of one investment's details: product, amounts, dates, rates, redemption
 * state and status, all in public fields with no behaviour.
 */
package com.lanvano.yqg.jryzt.models;

import com.lanvano.yqg.yqg.models.ProductStatus;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvestDetail implements Serializable {
    public String prodComLogoUrl;
    //产品码
    public String productId;
    public String productName;
    //投资本金
    public BigDecimal investAmount;
    public BigDecimal productReturnRate;
    public String elecAccountNoLastFourDig;
    //投资时间
    public String timeInvested;
    public String accountId;
    public String redeemAllText;
    public String nextInterestDate;
    public String bankCoupon;
    /**
     * Set alongside redeemLockReason, but nothing here keeps the flag and the reason in step.
     */
    public boolean redeemLock;
    public String redeemLockReason;
    //合同下载
    public String contractUrl;
    public String displayRateDesc;
    public String displayRate;
    /**
     * displayRate, accumulatedReturn and daysToRedeem are strings, unlike BigDecimal amounts such
     * as investAmount and productReturn, so they cannot be added up without parsing.
     */
    public String accumulatedReturn;
    public String daysToRedeem;
    public BigDecimal productReturn;
    public BigDecimal redeemPrincipal;
    public String redeemTime;
    public String bankName;
    /**
     * status and statusDisplay are separate fields; neither is derived from the other here.
     */
    public ProductStatus status;
    public String statusDisplay;
    public String userAssetId;
    //到期利息
    public BigDecimal expectReturn;
    public boolean needRedeemAll;

    /**
     * 加息信息
     */
    public String addRateInfo;
    /**
     * 尾号
     */
    public String customerMobileNumber;

    /**
     * 收益计算开始日期
     */
    public String calculateRateStartDate;

    /**
     * 收益计算结束日期
     */
    public String calculateRateEndDate;

    /***
     * 元标签展示信息
     */
    public String iconText;

    /**
     * 提前赎回信息
     */
    public String earlyRedeemText;

    /**
     * 赎回规则
     */
    public String withdrawRule;


    /**
     * One of BASE, ADD_RATE, CURRENT_ADD_RATE or TZ, or null if never set.
     */
    public YZTProductType bankProductType;

}
