/*
 * Holds the user's balances, coupon count, reward data and asset summary. The constructors and
 * refresh copy values from a VirtualAccountBody, and clear sets them to zero. The asset summary
 * object is created once and updated in place through its own refresh and clear.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class VirtualAccount {
    public BigDecimal yqgBalance;
    public BigDecimal userWithdrawAmount;
    public Integer availableCouponsCount;
    public boolean hasElecAccount;
    public BigDecimal rewardBalance;
    public BigDecimal allBalances;
    public boolean rewardIcon;
    public String rewardIconTip;
    public UserAssetsSummary userAssetsSummary;

    public VirtualAccount() {
        userAssetsSummary = new UserAssetsSummary();
    }

    /**
     * Throws NullPointerException if bodyData or its assetSummary is null, because refresh reads
     * the summary's fields.
     */
    public VirtualAccount(VirtualAccountBody bodyData) {
        userAssetsSummary = new UserAssetsSummary();
        userAssetsSummary.refresh(bodyData.assetSummary);
        availableCouponsCount = bodyData.availableCouponsCount;
        userWithdrawAmount = bodyData.withdrawAmount;
        yqgBalance = bodyData.yqgBalance;
        allBalances = bodyData.allBalances;
        hasElecAccount = bodyData.hasElecAccount;
        this.rewardBalance = bodyData.rewardBalance;
        this.rewardIcon = bodyData.rewardIcon;
        this.rewardIconTip = bodyData.rewardIconTip;
    }

    /**
     * Updates the existing summary rather than replacing it, so references held elsewhere see the
     * new values. Boxed values from the body may be null and are copied as they are.
     */
    public void refresh(VirtualAccountBody bodyData) {
        userAssetsSummary.refresh(bodyData.assetSummary);
        availableCouponsCount = bodyData.availableCouponsCount;
        userWithdrawAmount = bodyData.withdrawAmount;
        yqgBalance = bodyData.yqgBalance;
        allBalances = bodyData.allBalances;
        hasElecAccount = bodyData.hasElecAccount;
        this.rewardBalance = bodyData.rewardBalance;
        this.rewardIcon = bodyData.rewardIcon;
        this.rewardIconTip = bodyData.rewardIconTip;
    }

    public void clear() {
        userAssetsSummary.clear();
        availableCouponsCount = 0;
        yqgBalance = BigDecimal.ZERO;
        userWithdrawAmount = BigDecimal.ZERO;
        hasElecAccount = false;
        this.rewardBalance = BigDecimal.ZERO;
        this.rewardIcon = false;
        allBalances = BigDecimal.ZERO;
        this.rewardIconTip = null;
    }

}
