/*
 * Handles the close-eligibility response for CloseStepOneActivity by passing its tips back to that
 * screen, and hides the screen's loading indicator when the request completes.
 */
package com.lanvano.yqg.account;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.CheckForCloseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class CheckCloseCallback extends ErrorStatusCallback<CheckForCloseResponse> {
    final CloseStepOneActivity activity;

    CheckCloseCallback(CloseStepOneActivity arg2) {
        super(((RequestCallback)arg2));
        this.activity = arg2;
    }

    @Override
    public void onSuccess(CheckForCloseResponse result) {
        // setTipsList re-renders through showCloseState, so an empty tip list switches the screen
        // to its apply state.
        CloseStepOneActivity.setTipsList(this.activity, result.getBody().getCloseTips());
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.activity.dismissLoading();
    }
}
