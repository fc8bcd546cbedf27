/*
 * Receives the bank account response for ShortcutRechargeFragment; a success is passed to the
 * fragment's handler through its static bridge, and a failure hides the loading dialog before the
 * base class handles the error.
 */
package com.lanvano.yqg.yqg.fragments;

import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;

public final class BankAccountCallback extends ErrorStatusCallback<BankAccountResponse> {
    final ShortcutRechargeFragment fragment;

    BankAccountCallback(final ShortcutRechargeFragment $container, final YqgBaseActivity activity) {
        super(activity);
        this.fragment = $container;
    }

    @Override
    public void onSuccess(final BankAccountResponse result) {
        ShortcutRechargeFragment.applyBankAccountResponse(this.fragment, result);
    }

    @Override
    protected void onFailure(final Throwable throwable, final BankAccountResponse response) {
        // Only the failure path dismisses the dialog here; on success the fragment either
        // dismisses it itself or keeps it up while it requests the virtual account.
        if (this.fragment.activity != null) {
            this.fragment.activity.dismissLoadingDialog();
        }
        super.onFailure(throwable, response);
    }
}
