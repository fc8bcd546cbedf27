/*
 * Handles the send-verification-code response for CloseStepConfirmActivity. A successful response
 * starts the activity's resend countdown on the code button. A failure shows a toast after the
 * base callback's own handling. Finishing the request dismisses the loading dialog that the
 * button's click showed.
 */
package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.account.CloseStepConfirmActivity;

import android.content.Context;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.widgets.ResendCountDownTimer;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.YqgBaseResponse;

public final class VerificationCodeObserver extends ErrorStatusCallback<YqgBaseResponse> {
    final CloseStepConfirmActivity activity;

    @Override
    public void onSuccess(YqgBaseResponse observerResponse) {
        Boolean it;
        if (observerResponse != null) {
            it = observerResponse.isSuccess();
        } else {
            it = null;
        }
        // The countdown starts only once the server reports success, so a rejected request leaves
        // the button ready for another tap.
        if (it) {
            ResendCountDownTimer receiver = CloseStepConfirmActivity.getCountdownTimer(this.activity);
            if (receiver != null) {
                receiver.start();
            }
        }
    }

    @Override
    protected void onFailure(Throwable throwable, YqgBaseResponse data) {
        // The base handling runs first, then a fixed toast tells the user that the SMS could not
        // be sent.
        super.onFailure(throwable, data);
        Context receiver = this.activity;
        String receiver2 = "短信验证码发送失败";
        ToastUtils.showToast(receiver, receiver2);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.dismissLoadingDialog();
    }

    VerificationCodeObserver(CloseStepConfirmActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
