/*
 * Handles the delete-device response. The result is null-checked and handed to
 * ManageDevicesActivity, which drops the row at its stored position. When the request ends, the
 * loading indicator is hidden.
 */
package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.user.ManageDevicesActivity;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.YqgBaseResponse;

public final class DeleteDeviceCallback extends ErrorStatusCallback<YqgBaseResponse> {
    final ManageDevicesActivity activity;

    DeleteDeviceCallback(ManageDevicesActivity manageDevicesActivity) {
        super(manageDevicesActivity);
        this.activity = manageDevicesActivity;
    }

    @Override
    public void onSuccess(YqgBaseResponse yqgBaseResponse) {
        // A null result fails the Kotlin null check here and never reaches the activity.
        Intrinsics.checkNotNullParameter(yqgBaseResponse, "result");
        ManageDevicesActivity.onDeviceRemoved(this.activity, yqgBaseResponse);
    }

    @Override
    public void onFinish() {
        // Hides the loading shown in confirmDelete. super.onFinish is not called here.
        this.activity.dismissLoading();
    }
}
