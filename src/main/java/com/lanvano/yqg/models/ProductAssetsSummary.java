/*
 * Totals for current assets, expected and accumulated returns, experience money and current
 * principal; all start at zero and refresh replaces them together.
 */
package com.lanvano.yqg.models;

import java.math.BigDecimal;

public class ProductAssetsSummary {
    /**
     * 在投资产
     */
    public BigDecimal totalAssetValueCurrent = BigDecimal.ZERO;
    /**
     * 预计收益
     */
    public BigDecimal totalReturnValueCurrent = BigDecimal.ZERO;

    /**
     * 累计收益
     */
    public BigDecimal accumulatedProfitValue = BigDecimal.ZERO;

    /**
     * 体验金资产
     */
    public BigDecimal totalExperienceMoneyAssetValue = BigDecimal.ZERO;

    /**
     * 在投本金
     */
    public BigDecimal totalPrincipalValueCurrent = BigDecimal.ZERO;

    public void refresh(ProductAssetsSummary in) {
        // Copies all five totals in place, so a null in the source replaces the zero default.
        this.totalAssetValueCurrent = in.totalAssetValueCurrent;
        this.totalReturnValueCurrent = in.totalReturnValueCurrent;
        this.accumulatedProfitValue = in.accumulatedProfitValue;
        this.totalExperienceMoneyAssetValue = in.totalExperienceMoneyAssetValue;
        this.totalPrincipalValueCurrent = in.totalPrincipalValueCurrent;
    }


}
