/*
 * Handles the reply to a request for an SMS verification code sent from SmsLoginOneActivity.
 * Success moves on to the second login step. Failure is split by server status code: retry the
 * image captcha, close the popup with a message, open the popup, show the detail text, or call
 * startGeetest. Any other code goes to the inherited handler.
 */
package com.lanvano.yqg.yqg.activities;

import android.view.Gravity;

import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.base.YqgJiyanBaseActivity;
import com.lanvano.yqg.models.response.YqgResponseCode;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;
import com.umeng.analytics.MobclickAgent;

public final class SendVerificationCallback extends ErrorStatusCallback<MobileSendVerificationResponse> {

    final SmsLoginOneActivity activity;

    SendVerificationCallback(SmsLoginOneActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MobileSendVerificationResponse result) {
        activity.onVerificationCodeSent();
    }

    @Override
    protected void onFailure(Throwable throwable, MobileSendVerificationResponse response) {
        // A wrong answer clears the typed text, shows the server detail and fetches a fresh image,
        // so the user can retry in the same popup.
        if (response.status.code == YqgResponseCode.INVALID_CAPTCHA.code) {
            activity.getCaptchaWindow().clearInput();
            activity.dialPhone(response.status.detail);
            activity.requestCaptchaImage();
            MobclickAgent.onEvent(activity, "captcha_error");
        } else if (response.status.code == YqgResponseCode.MOBILE_ALREADY_EXIST.code
                || response.status.code == YqgResponseCode.MOBILE_ALREADY_LOGOUT.code) {
            ToastUtils.showToast(activity, response.status.detail);
            activity.getCaptchaWindow().dismiss();
        } else if (response.status.code == YqgResponseCode.NEED_CHECK_CAPTCHA.code) {
            // The image is requested before the popup opens, so handleCaptchaResponse can load it
            // into the popup.
            activity.requestCaptchaImage();
            activity.getCaptchaWindow().showAtLocation(activity.findViewById(R.id.btnSmsLogin),
                    Gravity.CENTER, 0, 0, 500L);
        } else if (response.status.code == YqgResponseCode.PHONE_FIELD_ERROR.code) {
            activity.dialPhone(response.status.detail);
        } else if (response.status.code == YqgResponseCode.NEED_CHECK_JIYAN.code) {
            activity.startGeetest(YqgJiyanBaseActivity.CaptchaScene.YQG_LOGIN);
        } else {
            super.onFailure(throwable, response);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hides the loading dialog that requestSmsCode and onCaptchaResult show before each send.
        activity.dismissLoadingDialog();
    }

}
