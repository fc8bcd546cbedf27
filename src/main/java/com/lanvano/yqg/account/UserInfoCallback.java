/*
 * Receives the identity-verification reply for CertificationActivity, passes it to
 * handleUserResponse and dismisses the loading indicator when the request ends.
 */
package com.lanvano.yqg.account;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class UserInfoCallback extends ErrorStatusCallback<UserResponse> {
  UserInfoCallback(CertificationActivity activity) {
    super((RequestCallback) activity);
    this.activity = activity;
  }

  final CertificationActivity activity;

  @Override
  public void onSuccess(UserResponse result) {
    Intrinsics.checkNotNullParameter(result, "result");
    // The whole response, not only its body, is passed on; handleVerifyResult treats a null body
    // as not verified.
    CertificationActivity.handleUserResponse(activity, result);
  }

  @Override
  public void onFinish() {
    this.activity.dismissLoading();
  }
}
