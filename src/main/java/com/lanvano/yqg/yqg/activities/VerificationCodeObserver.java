package com.lanvano.yqg.yqg.activities;

import android.content.Context;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.common.CountdownTimer;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.common.network.YqgBaseResponse;

/**
 * Handles the SMS code request: starts the countdown on success and shows a toast on error.
 */
public final class VerificationCodeObserver extends ActivityApiCallback<YqgBaseResponse> {
    final CloseStepConfirmActivity activity;

    @Override
    public void onSuccess(YqgBaseResponse observerResponse) {
        Boolean it;
        if (observerResponse != null) {
            it = ((YqgBaseResponse) observerResponse).isSuccess();
        } else {
            it = null;
        }
        // The countdown starts only for a successful response, so after a failure the button keeps
        // its normal state.
        if (it) {
            CountdownTimer receiver = CloseStepConfirmActivity.getCountDownTimer(this.activity);
            if (receiver != null) {
                receiver.start();
            }
        }
    }

    @Override
    protected void onError(Throwable throwable, YqgBaseResponse data) {
        // The base error handling runs first; the send-failure toast is shown after it.
        super.onError(throwable, data);
        Context receiver = this.activity;
        String receiver2 = "短信验证码发送失败";
        ToastUtils.showToast((Context) receiver, receiver2);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clears the loading dialog shown before requestVerificationCode.
        this.activity.dismissLoadingDialog();
    }

    VerificationCodeObserver(CloseStepConfirmActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
