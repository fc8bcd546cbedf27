/*
 * Handles the account-close response for CloseStepConfirmActivity. When the server answers with a
 * true body, the activity sets RESULT_OK and finishes. The loading dialog is dismissed when the
 * request finishes.
 */
package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.account.CloseStepConfirmActivity;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.UserCloseResponse;

public final class UserCloseObserver extends ErrorStatusCallback<UserCloseResponse> {
    final CloseStepConfirmActivity activity;

    @Override
    public void onSuccess(UserCloseResponse observerResponse) {
        if (observerResponse != null) {
            // A false body leaves the user on the screen with the form still filled in.
            if (observerResponse.getBody()) {
                this.activity.setResult(-1);
                this.activity.finish();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.dismissLoadingDialog();
    }

    UserCloseObserver(CloseStepConfirmActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
