/*
 * Receives the result of the account-close check started from RegisterPhoneNumberActivity, hands
 * the response body back to that activity, and hides the activity's loading indicator when the
 * request completes.
 */
package com.lanvano.yqg.account;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.CheckForCloseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class CheckForCloseCallback extends ErrorStatusCallback<CheckForCloseResponse> {
    final RegisterPhoneNumberActivity activity;

    CheckForCloseCallback(RegisterPhoneNumberActivity registerPhoneNumberActivity) {
        super((RequestCallback) registerPhoneNumberActivity);
        this.activity = registerPhoneNumberActivity;
    }

    @Override
    public void onSuccess(CheckForCloseResponse checkForCloseResponse) {
        RegisterPhoneNumberActivity.onCheckForCloseResult(this.activity, checkForCloseResponse.getBody());
    }

    @Override
    public void onComplete() {
        // Runs the inherited completion step first, then hides the loading that the close tap
        // showed.
        super.onComplete();
        this.activity.dismissLoading();
    }
}
