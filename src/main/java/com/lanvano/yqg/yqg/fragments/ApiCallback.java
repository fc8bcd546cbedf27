package com.lanvano.yqg.yqg.fragments;

import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.request.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.response.ApiResponse;

/**
 * Status query callback. The response is not used; the loading dialog is dismissed when the
 * request ends.
 */
public final class ApiCallback extends ActivityApiCallback<ApiResponse> {
    final ShortcutRechargeFragment fragment;

    ApiCallback(final ShortcutRechargeFragment $container, final YqgBaseActivity activity) {
        super(activity);
        this.fragment = $container;
    }

    @Override
    public void onFinish() {
        if (this.fragment.activity != null) {
            this.fragment.activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onSuccess(final ApiResponse result) {
    }
}
