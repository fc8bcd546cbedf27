/*
 * Handles the captcha-key request started by ForgetPasswordStepOneActivity.requestCaptcha. A
 * successful response is forwarded to the activity, which stores the key and loads the image, and
 * onFinish hides the activity's loading indicator.
 */
package com.lanvano.yqg.user;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.UserGenerateCaptchaResponse;

public final class CaptchaCallback extends ErrorStatusCallback<UserGenerateCaptchaResponse> {
   final ForgetPasswordStepOneActivity activity;


   @Override
   public void onSuccess(UserGenerateCaptchaResponse result) {
      ForgetPasswordStepOneActivity.forwardCaptchaResult(activity, result);
   }

   @Override
   public void onFinish() {
      activity.dismissLoading();
   }

   CaptchaCallback(ForgetPasswordStepOneActivity activity) {
      super((RequestCallback)activity);
      this.activity = activity;
   }
}
