/*
 * Receives the reward account response, stores its body on the activity and then has the activity
 * render that stored account. When the request finishes it dismisses the loading indicator that
 * the activity shows before each account request.
 */
package com.lanvano.yqg.trade;

import com.lanvano.yqg.models.response.RewardsWithdrawBankAccountResponse;
import com.lanvano.yqg.models.response.RewardsWithdrawBankAccountResponse.BankAccount;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class BankAccountCallback extends ErrorStatusCallback<RewardsWithdrawBankAccountResponse> {
    final YZTRewardsWithdrawActivity activity;

    BankAccountCallback(YZTRewardsWithdrawActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RewardsWithdrawBankAccountResponse rewardsWithdrawBankAccountResponse) {
        // A null body leaves the activity's previous account and views unchanged.
        if (rewardsWithdrawBankAccountResponse.getBody() != null) {
            YZTRewardsWithdrawActivity.setBankAccountOf(this.activity, rewardsWithdrawBankAccountResponse.getBody());
            BankAccount account = YZTRewardsWithdrawActivity.getBankAccountOf(this.activity);
            YZTRewardsWithdrawActivity.forwardBankAccount(this.activity, account);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.dismissLoading();
    }
}
