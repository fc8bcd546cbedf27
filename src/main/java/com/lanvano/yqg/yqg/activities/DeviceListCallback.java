/*
 * Passes the device-list response to ManageDevicesActivity, which replaces its adapter items with
 * the response body. When the request ends, it hides the activity's loading indicator.
 */
package com.lanvano.yqg.yqg.activities;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.bananalibrary.base.CallbackHost;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.response.DeviceListResponse;

public final class DeviceListCallback extends ActivityApiCallback<DeviceListResponse> {
    final ManageDevicesActivity activity;

    DeviceListCallback(ManageDevicesActivity manageDevicesActivity) {
        super((CallbackHost) manageDevicesActivity);
        this.activity = manageDevicesActivity;
    }

    @Override
    public void onSuccess(DeviceListResponse deviceListResponse) {
        // A null result fails this check before the activity is touched.
        Intrinsics.checkNotNullParameter(deviceListResponse, "result");
        ManageDevicesActivity.dispatchDeviceListLoaded(this.activity, deviceListResponse);
    }

    @Override
    public void onFinish() {
        // Dismisses the loading shown in onCreate. super.onFinish is not called here.
        this.activity.dismissLoading();
    }
}
