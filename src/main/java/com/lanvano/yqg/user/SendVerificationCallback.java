package com.lanvano.yqg.user;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.MobileSendVerificationResponse;

/**
 * Routes the send-code result to the activity. onFinish hides the loading shown by onNextStepClick or
 * onCaptchaResult on success and failure alike.
 */
public final class SendVerificationCallback extends ErrorStatusCallback<MobileSendVerificationResponse> {
   final ForgetPasswordStepOneActivity activity;


   @Override
   public void onSuccess(MobileSendVerificationResponse result) {
      ForgetPasswordStepOneActivity.forwardSendResult(activity, result);
   }

   @Override
   protected void onFailure(Throwable t, MobileSendVerificationResponse errorResult) {
      // errorResult is passed on as received.
      ForgetPasswordStepOneActivity.forwardSendFailure(activity, errorResult);
   }

   @Override
   public void onFinish() {
      activity.dismissLoading();
   }

   SendVerificationCallback(ForgetPasswordStepOneActivity activity) {
      super((RequestCallback)activity);
      this.activity = activity;
   }
}
