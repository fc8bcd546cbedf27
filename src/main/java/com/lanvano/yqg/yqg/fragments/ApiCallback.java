/*
 * Callback for the recharge status query that ShortcutRechargeFragment sends after the web page
 * returns; when the request finishes it hides the fragment's loading dialog, and the error
 * handling is left to ErrorStatusCallback.
 */
package com.lanvano.yqg.yqg.fragments;

import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.ApiResponse;

public final class ApiCallback extends ErrorStatusCallback<ApiResponse> {
    final ShortcutRechargeFragment fragment;

    ApiCallback(final ShortcutRechargeFragment $container, final YqgBaseActivity activity) {
        super(activity);
        this.fragment = $container;
    }

    @Override
    public void onFinish() {
        // activity is read from the fragment when the call runs and may be null, in which case
        // nothing is dismissed.
        if (this.fragment.activity != null) {
            this.fragment.activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onSuccess(final ApiResponse result) {
    }
}
