/*
 * Relays privacy-policy fetch results to LaunchPageActivity: success hands the response to the
 * policy dialog, failure opens the retry dialog. The activity is also passed to the
 * ErrorStatusCallback base as its RequestCallback.
 */
package com.lanvano.yqg.home;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.PrivacyPolicyResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class PrivacyPolicyCallback extends ErrorStatusCallback<PrivacyPolicyResponse> {
    final LaunchPageActivity activity;

    @Override
    public void onSuccess(PrivacyPolicyResponse response) {
        LaunchPageActivity.onPolicyFetched(this.activity, response);
    }

    @Override
    protected void onFailure(Throwable error, PrivacyPolicyResponse body) {
        LaunchPageActivity.onPolicyFetchFailed(this.activity);
    }

    PrivacyPolicyCallback(LaunchPageActivity activity) {
        super((RequestCallback)activity);
        this.activity = activity;
    }
}
