/*
 * Receives the supported bank list and hands the whole response to the activity, which refills its
 * bank configurations from it. onFinish adds nothing beyond the base callback.
 */
package com.lanvano.yqg.trade;

import com.lanvano.yqg.models.response.SupportedBankListResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class BankListCallback extends ErrorStatusCallback<SupportedBankListResponse> {
    final YZTRewardsWithdrawActivity activity;

    BankListCallback(YZTRewardsWithdrawActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SupportedBankListResponse supportedBankListResponse) {
        YZTRewardsWithdrawActivity.forwardBankList(this.activity, supportedBankListResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
