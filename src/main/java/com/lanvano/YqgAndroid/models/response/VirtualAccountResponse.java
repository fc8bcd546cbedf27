/*
 * Response with account info, an asset summary and a coupon count; the count is a boxed Integer,
 * so it can be null.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.UserAccountInfo;
import com.lanvano.YqgAndroid.models.UserAssetsSummary;

public class VirtualAccountResponse extends YqgBaseResponse {
    public UserAccountInfo accountInfo;
    public UserAssetsSummary assetSummary;
    public Integer availableCouponsCount;
}
