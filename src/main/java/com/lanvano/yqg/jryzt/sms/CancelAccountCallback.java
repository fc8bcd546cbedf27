/*
 * Handles the response to the account-cancellation request that CancelElecAccountSmsVerifyActivity
 * sends. A non-null body is passed to the activity's static forwardResult, and the loading dialog
 * is closed when the request finishes.
 */
package com.lanvano.yqg.jryzt.sms;

import com.lanvano.yqg.account.CancelElecAccountSmsVerifyActivity;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.CancelElecAccountResponse;

final class CancelAccountCallback extends ErrorStatusCallback<CancelElecAccountResponse> {

    final CancelElecAccountSmsVerifyActivity activity;

    CancelAccountCallback(CancelElecAccountSmsVerifyActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CancelElecAccountResponse result) {
        // A null body leaves the verification screen open with no navigation.
        if (result.getBody() != null) {
            CancelElecAccountSmsVerifyActivity.forwardResult(activity, result.getBody());
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoadingDialog();
    }
}
