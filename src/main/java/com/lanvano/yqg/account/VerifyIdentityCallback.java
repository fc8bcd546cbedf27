/*
 * Receives the VERIFY_IDENTITY shared-info tip for CertificationActivity and dismisses the loading
 * indicator shown in that activity's onCreate.
 */
package com.lanvano.yqg.account;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.SharedInfoTipResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class VerifyIdentityCallback extends ErrorStatusCallback<SharedInfoTipResponse> {
  VerifyIdentityCallback(CertificationActivity activity) {
    super((RequestCallback) activity);
    this.activity = activity;
  }

  final CertificationActivity activity;

  @Override
  public void onSuccess(SharedInfoTipResponse result) {
    Intrinsics.checkNotNullParameter(result, "result");
    // A null body reaches showSharedInfoTip, which then hides the tip block.
    CertificationActivity.handleSharedInfoTip(activity, result.getBody());
  }

  @Override
  public void onFinish() {
    this.activity.dismissLoading();
  }
}
