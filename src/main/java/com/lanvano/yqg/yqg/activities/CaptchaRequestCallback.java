/*
 * Routes the reply to a captcha-image request back to SmsLoginOneActivity. Success hands the
 * response to handleCaptchaResponse, and failure closes the captcha popup before the inherited
 * error handling runs.
 */
package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;

public final class CaptchaRequestCallback extends ErrorStatusCallback<UserGenerateCaptchaResponse> {

    final SmsLoginOneActivity activity;

    CaptchaRequestCallback(SmsLoginOneActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserGenerateCaptchaResponse result) {
        activity.handleCaptchaResponse(result);
    }

    @Override
    protected void onFailure(Throwable throwable, UserGenerateCaptchaResponse response) {
        // With no new image the popup cannot be answered, so it is closed first.
        activity.getCaptchaWindow().dismiss();
        super.onFailure(throwable, response);
    }
}
