/*
 * Holds the totals for a user's holdings plus the auto-invest flag and link. Every amount starts
 * at BigDecimal.ZERO, so a fresh summary reads as zero rather than null. refresh copies all nine
 * fields from another summary into this one, so existing references keep pointing at the same, now
 * updated, object.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class ProductAssetsSummary {
    /**
     * 总资产
     */

    public BigDecimal totalAssetValueCurrent = BigDecimal.ZERO;

    /**
     * 总回报
     */

    public BigDecimal totalReturnValueCurrent = BigDecimal.ZERO;

    /**
     * 累计总收益
     */
    public BigDecimal accumulatedProfitValue = BigDecimal.ZERO;

    /**
     * 待计息资产总价值
     */

    public BigDecimal totalWaitForCalcRateAssetValue = BigDecimal.ZERO;
    /**
     * 体验金总价值
     */

    public BigDecimal totalExperienceMoneyAssetValue = BigDecimal.ZERO;
    /**
     * 年化收益
     */

    public BigDecimal totalReturnRateCurrent = BigDecimal.ZERO;
    /**
     * 总出借本金
     */
    public BigDecimal totalPrincipalValueCurrent = BigDecimal.ZERO;

    /**
     * 是否开通了自动投资
     */

    public boolean autoInvest;

    /**
     * 自动投资地址
     */

    public String investmentUrl;

    /**
     * Assigns references straight across, so a null amount in the source replaces the zero default
     * here. The source itself must be non-null.
     */
    public void refresh(ProductAssetsSummary productAssetsSummary) {
        this.totalAssetValueCurrent = productAssetsSummary.totalAssetValueCurrent;
        this.totalReturnValueCurrent = productAssetsSummary.totalReturnValueCurrent;
        this.accumulatedProfitValue = productAssetsSummary.accumulatedProfitValue;
        this.totalWaitForCalcRateAssetValue = productAssetsSummary.totalWaitForCalcRateAssetValue;
        this.totalExperienceMoneyAssetValue = productAssetsSummary.totalExperienceMoneyAssetValue;
        this.totalPrincipalValueCurrent = productAssetsSummary.totalPrincipalValueCurrent;
        this.totalReturnRateCurrent = productAssetsSummary.totalReturnRateCurrent;
        this.autoInvest = productAssetsSummary.autoInvest;
        this.investmentUrl = productAssetsSummary.investmentUrl;
    }
}
