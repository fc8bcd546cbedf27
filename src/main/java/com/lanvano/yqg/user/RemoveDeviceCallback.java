/*
 * Handles the delete-device response. On success it calls ManageDevicesActivity.onDeviceRemoved,
 * which drops the row at the activity's stored selectedPosition. On finish it hides the loading
 * indicator shown when the deletion was confirmed.
 */
package com.lanvano.yqg.user;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.YqgBaseResponse;

public final class RemoveDeviceCallback extends ErrorStatusCallback<YqgBaseResponse> {

  @Override
  public void onFinish() {
    this.activity.dismissLoading();
  }

  @Override
  public void onSuccess(YqgBaseResponse result) {
    Intrinsics.checkNotNullParameter(result, "result");
    ManageDevicesActivity.onDeviceRemoved(this.activity, result);
  }

  RemoveDeviceCallback(ManageDevicesActivity activity) {
    super((RequestCallback) activity);
    this.activity = activity;
  }

  final ManageDevicesActivity activity;
}
