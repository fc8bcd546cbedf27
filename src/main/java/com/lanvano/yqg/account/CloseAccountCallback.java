/*
 * Receives the account-close response for CloseStepConfirmActivity; only a true body makes that
 * screen return RESULT_OK and finish, and completion always dismisses its loading.
 */
package com.lanvano.yqg.account;

import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.UserCloseResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class CloseAccountCallback extends ErrorStatusCallback<UserCloseResponse> {
    final CloseStepConfirmActivity activity;

    CloseAccountCallback(CloseStepConfirmActivity arg2) {
        super(((RequestCallback)arg2));
        this.activity = arg2;
    }

    @Override
    public void onSuccess(UserCloseResponse response) {
        Boolean flg = response == null ? null : response.getBody();

        // flg is checked for null first because the second operand unboxes getBody() again; a null
        // response, null body or false leaves the screen open.
        if (flg != null && response.getBody()) {
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        this.activity.dismissLoading();
    }
}
