/*
 * Serializable data holder for one investment's detail view. Amounts and returns are BigDecimal,
 * identifiers, dates and most redemption values are strings, and status and product type are
 * enums. It has no logic, and no field has an initializer.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class InvestDetail implements Serializable {
    public BigDecimal investAmount;
    public BigDecimal expectReturn;
    public BigDecimal productReturn;
    public BigDecimal productReturnRate;
    public String productId;
    /**
     * Status is the ProductStatus enum rather than a raw string, and bankProductType below is
     * likewise typed as YZTProductType.
     */
    public ProductStatus status;
    public String productName;
    public String withdrawRule;
    public String bankName;
    public String contractUrl;
    public String bankOrderNo;
    public String userAssetId;
    public String daysToRedeem;
    public String calculateRateStartDate;
    public String calculateRateEndDate;
    public String redeemTime;
    public String accumulatedReturn;
    /**
     * redeemPrincipal is the only redemption amount kept as BigDecimal; accumulatedReturn and the
     * redemption times stay as text.
     */
    public BigDecimal redeemPrincipal;
    public YZTProductType bankProductType;
    public String bankCoupon;
    public String couponTitle;
    public String couponDescription;
    public String accountId;
    public String elecAccountNoLastFourDig;
    public String customerMobileNumber;
    public String addRateInfo;
    public String displayRate;
    public String displayRateDesc;
    public boolean redeemLock;
    public String redeemLockReason;
    public String redeemAllText;
    public boolean needRedeemAll;
    public String earlyRedeemText;
    public String iconText;
    public String statusDisplay;
    public String prodComLogoUrl;
    public String timeInvested;
    public String nextInterestDate;
}
