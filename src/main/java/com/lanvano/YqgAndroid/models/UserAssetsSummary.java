/*
 * Aggregates a user's asset totals, plus a map of per-product asset values keyed by string.
 */
package com.lanvano.YqgAndroid.models;

import java.math.BigDecimal;
import java.util.Map;

public class UserAssetsSummary {
    public BigDecimal totalAssetValue;  // 用户资产市值
    public BigDecimal totalAccumulatedProfit;  // 用户累计收益
    public BigDecimal totalWaitForCalcRateAssetValue;  // 待收益资产市值
    public BigDecimal totalExperienceMoneyAssetValue;  // 体验金资产市值
    public Map<String, BigDecimal> productAssetValues;  // 存取每款产品资产市值

    /**
     * Shares the source's map instance instead of copying it. Later clear or refresh changes made
     * through either summary therefore show in both.
     */
    public UserAssetsSummary(UserAssetsSummary userAssetsSummary) {
        this.totalAssetValue = userAssetsSummary.totalAssetValue;
        this.totalAccumulatedProfit = userAssetsSummary.totalAccumulatedProfit;
        this.totalWaitForCalcRateAssetValue = userAssetsSummary.totalWaitForCalcRateAssetValue;
        this.totalExperienceMoneyAssetValue = userAssetsSummary.totalExperienceMoneyAssetValue;
        this.productAssetValues = userAssetsSummary.productAssetValues;
    }

    public void refresh(UserAssetsSummary userAssetsSummary) {
        this.totalAssetValue = userAssetsSummary.totalAssetValue;
        this.totalAccumulatedProfit = userAssetsSummary.totalAccumulatedProfit;
        this.totalWaitForCalcRateAssetValue = userAssetsSummary.totalWaitForCalcRateAssetValue;
        this.totalExperienceMoneyAssetValue = userAssetsSummary.totalExperienceMoneyAssetValue;
        // Skips the copy when both sides hold the same map. Clearing first would otherwise empty
        // the very map that putAll reads from, losing every entry. Both maps must be non-null.
        if (this.productAssetValues != userAssetsSummary.productAssetValues) {
            this.productAssetValues.clear();
            this.productAssetValues.putAll(userAssetsSummary.productAssetValues);
        }
    }

    public void clear() {
        this.totalAssetValue = BigDecimal.ZERO;
        this.totalAccumulatedProfit = BigDecimal.ZERO;
        this.totalWaitForCalcRateAssetValue = BigDecimal.ZERO;
        this.totalExperienceMoneyAssetValue = BigDecimal.ZERO;
        // Empties the map in place, which also empties it for any summary sharing the same
        // instance.
        this.productAssetValues.clear();
    }
}
