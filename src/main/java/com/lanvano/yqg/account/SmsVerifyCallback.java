/*
 * Receives the cancel-account reply for CancelElecAccountSmsVerifyActivity, forwards its body to
 * the activity and clears the loading indicator when the request ends.
 */
package com.lanvano.yqg.account;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.CancelElecAccountResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class SmsVerifyCallback extends ErrorStatusCallback<CancelElecAccountResponse> {
  SmsVerifyCallback(CancelElecAccountSmsVerifyActivity activity) {
    super((RequestCallback) activity);
    this.activity = activity;
  }

  final CancelElecAccountSmsVerifyActivity activity;

  @Override
  public void onSuccess(CancelElecAccountResponse result) {
    Intrinsics.checkNotNullParameter(result, "result");
    // A reply without a body is ignored, so the screen stays open.
    if (result.getBody() != null) {
      CancelElecAccountSmsVerifyActivity.forwardResult(activity, result.getBody());
    }
  }

  @Override
  public void onFinish() {
    // The base class's finish handling runs before the loading indicator is dismissed.
    super.onFinish();
    this.activity.dismissLoading();
  }
}
