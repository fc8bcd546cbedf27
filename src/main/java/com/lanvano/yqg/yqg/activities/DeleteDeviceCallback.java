package com.lanvano.yqg.yqg.activities;

import c.f.b.l;

import com.lanvano.bananalibrary.base.CallbackHost;
import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.common.network.YqgBaseResponse;

/**
 * Handles the delete response. A success removes the confirmed row, and onFinish hides the loading
 * shown by confirmDelete.
 */
public final class DeleteDeviceCallback extends ActivityApiCallback<YqgBaseResponse> {
    final ManageDevicesActivity activity;

    DeleteDeviceCallback(ManageDevicesActivity manageDevicesActivity) {
        super((CallbackHost) manageDevicesActivity);
        this.activity = manageDevicesActivity;
    }

    @Override
    public void onSuccess(YqgBaseResponse yqgBaseResponse) {
        l.c(yqgBaseResponse, "result");
        ManageDevicesActivity.dispatchDeviceRemoved(this.activity, yqgBaseResponse);
    }

    @Override
    public void onFinish() {
        // Hides the loading shown in confirmDelete. onSuccess itself does not hide it.
        this.activity.dismissLoading();
    }
}
