/*
 * Handles the SMS-code send request from CloseStepConfirmActivity: success starts that screen's
 * resend countdown, failure adds a toast after the base handling, and completion dismisses the
 * loading shown before sending.
 */
package com.lanvano.yqg.account;

import android.content.Context;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.widgets.ResendCountDownTimer;

public final class SendCodeCallback extends ErrorStatusCallback<YqgBaseResponse> {
    final CloseStepConfirmActivity activity;

    SendCodeCallback(CloseStepConfirmActivity arg2) {
        super(((RequestCallback)arg2));
        this.activity = arg2;
    }

    @Override
    public void onSuccess(YqgBaseResponse response) {
        // The countdown starts only for a non-null response whose isSuccess is true; the timer
        // null check covers a screen whose initLifecycleWatcher has not run.
        if(response != null && response.isSuccess()) {
            ResendCountDownTimer countdownTimer = CloseStepConfirmActivity.getCountdownTimer(this.activity);
            if(countdownTimer != null)
                countdownTimer.start();
        }
    }

    @Override
    protected void onFailure(Throwable error, YqgBaseResponse body) {
        super.onFailure(error, body);
        ToastUtils.showToast(((Context)this.activity), "短信验证码发送失败");
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.activity.dismissLoading();
    }
}
