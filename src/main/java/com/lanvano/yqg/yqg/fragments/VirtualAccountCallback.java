/*
 * Receives the virtual account request's result. A successful response with a body is passed to
 * ShortcutRechargeFragment.applyVirtualAccount, and when the request finishes the host activity's
 * loading dialog is dismissed.
 */
package com.lanvano.yqg.yqg.fragments;

import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.yqg.models.response.VirtualAccountResponse;

public final class VirtualAccountCallback extends ErrorStatusCallback<VirtualAccountResponse> {
    final ShortcutRechargeFragment fragment;

    VirtualAccountCallback(final ShortcutRechargeFragment $container, final YqgBaseActivity activity) {
        super(activity);
        this.fragment = $container;
    }

    @Override
    public void onSuccess(final VirtualAccountResponse result) {
        // A response without a body is ignored.
        if (result.body != null) {
            ShortcutRechargeFragment.applyVirtualAccount(this.fragment, result.body);
        }
    }

    @Override
    public void onFinish() {
        // Skips the dismissal when the fragment no longer has an activity.
        if (this.fragment.activity != null) {
            this.fragment.activity.dismissLoadingDialog();
        }
    }
}
