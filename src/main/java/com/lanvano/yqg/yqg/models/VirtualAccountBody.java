/*
 * Account data in the shape VirtualAccount reads: balances, withdrawable amount, coupon count,
 * asset summary and reward fields.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class VirtualAccountBody {
    public BigDecimal yqgBalance;
    public BigDecimal allBalances;
    public BigDecimal withdrawAmount;
    public Integer availableCouponsCount;
    public boolean hasElecAccount;
    public UserAssetsSummary assetSummary;
    public BigDecimal rewardBalance;
    public boolean rewardIcon;
    public String rewardIconTip;
}
