/*
 * Aggregates six BigDecimal totals for product assets. They start at zero and are replaced all
 * together by refresh.
 */
package com.lanvano.YqgAndroid.models;

import java.math.BigDecimal;

public class ProductAssetsSummary {
    public BigDecimal totalAssetValueCurrent;  //资产市值
    public BigDecimal totalReturnValueCurrent;  //累计收益
    public BigDecimal accumulatedProfitValue; //累计收益
    public BigDecimal totalWaitForCalcRateAssetValue;  // 待收益资产市值
    public BigDecimal totalExperienceMoneyAssetValue;  // 体验金资产市值
    public BigDecimal totalReturnRateCurrent;

    /**
     * A fresh summary holds zeros, not nulls, until refresh is called.
     */
    public ProductAssetsSummary() {
        this.totalAssetValueCurrent = BigDecimal.ZERO;
        this.totalReturnValueCurrent = BigDecimal.ZERO;
        this.accumulatedProfitValue = BigDecimal.ZERO;
        this.totalWaitForCalcRateAssetValue = BigDecimal.ZERO;
        this.totalExperienceMoneyAssetValue = BigDecimal.ZERO;
        this.totalReturnRateCurrent = BigDecimal.ZERO;
    }

    /**
     * Copies all six totals by reference from the source, which must be non-null. A null total in
     * the source overwrites the zero, since nothing is checked here.
     */
    public void refresh(ProductAssetsSummary productAssetsSummary) {
        this.totalAssetValueCurrent = productAssetsSummary.totalAssetValueCurrent;
        this.totalReturnValueCurrent = productAssetsSummary.totalReturnValueCurrent;
        this.accumulatedProfitValue = productAssetsSummary.accumulatedProfitValue;
        this.totalWaitForCalcRateAssetValue = productAssetsSummary.totalWaitForCalcRateAssetValue;
        this.totalExperienceMoneyAssetValue = productAssetsSummary.totalExperienceMoneyAssetValue;
        this.totalReturnRateCurrent = productAssetsSummary.totalReturnRateCurrent;
    }
}
