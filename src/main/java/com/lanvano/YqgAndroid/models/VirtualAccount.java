/*
 * Wraps account balances, asset summary and coupon count built from a VirtualAccountResponse.
 * Later responses update the same nested objects in place, and clear resets all three.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.models.response.VirtualAccountResponse;

public class VirtualAccount {  //虚拟账户
    public UserAccountInfo userAccountInfo;
    public UserAssetsSummary userAssetsSummary;
    public Integer availableCouponsCount;

    public VirtualAccount(VirtualAccountResponse virtualAccountResponse) {
        // Both nested objects are copies built from the response, which must carry non-null
        // accountInfo and assetSummary.
        this.userAccountInfo = new UserAccountInfo(virtualAccountResponse.accountInfo);
        this.userAssetsSummary = new UserAssetsSummary(virtualAccountResponse.assetSummary);
        this.availableCouponsCount = virtualAccountResponse.availableCouponsCount;
    }

    /**
     * Refreshes the nested objects rather than replacing them, so references to userAccountInfo or
     * userAssetsSummary held elsewhere stay current.
     */
    public void refresh(VirtualAccountResponse virtualAccountResponse) {
        this.userAccountInfo.refresh(virtualAccountResponse.accountInfo);
        this.userAssetsSummary.refresh(virtualAccountResponse.assetSummary);
        this.availableCouponsCount = virtualAccountResponse.availableCouponsCount;
    }

    public void clear() {
        this.userAccountInfo.clear();
        this.userAssetsSummary.clear();
        // The count is reset to 0, while the nested objects keep their identity.
        this.availableCouponsCount = 0;
    }
}
