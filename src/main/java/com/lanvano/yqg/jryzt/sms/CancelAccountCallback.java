package com.lanvano.yqg.jryzt.sms;

import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.jryzt.models.response.CancelElecAccountResponse;

/**
 * A null response body means no navigation. The screen stays open, and onFinish still dismisses
 * the loading dialog.
 */
final class CancelAccountCallback extends ActivityApiCallback<CancelElecAccountResponse> {

    final CancelElecAccountSmsVerifyActivity activity;

    CancelAccountCallback(CancelElecAccountSmsVerifyActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CancelElecAccountResponse result) {
        if (result.getBody() != null) {
            CancelElecAccountSmsVerifyActivity.dispatchResult(activity, result.getBody());
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoadingDialog();
    }
}
