/*
 * Handles the device-list response for ManageDevicesActivity. On success it passes the result to
 * onDeviceListLoaded, which replaces the adapter contents. On finish it hides the loading
 * indicator that the activity showed before the request.
 */
package com.lanvano.yqg.user;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.DeviceListResponse;

public final class DeviceListCallback extends ErrorStatusCallback<DeviceListResponse> {

  @Override
  public void onFinish() {
    this.activity.dismissLoading();
  }

  @Override
  public void onSuccess(DeviceListResponse result) {
    Intrinsics.checkNotNullParameter(result, "result");
    ManageDevicesActivity.onDeviceListLoaded(this.activity, result);
  }

  DeviceListCallback(ManageDevicesActivity activity) {
    super((RequestCallback) activity);
    this.activity = activity;
  }

  final ManageDevicesActivity activity;
}
