/*
 * Handles the response to creating a recharge payment. A success goes to the fragment's
 * handlePaymentFund. A failure is first handled by the base class and then recorded as an
 * analytics event carrying the status code. The loading dialog is hidden when the request
 * finishes.
 */
package com.lanvano.yqg.yqg.fragments;

import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.yqg.models.response.PaymentFundResponse;
import com.umeng.analytics.MobclickAgent;

public final class PaymentFundCallback extends ErrorStatusCallback<PaymentFundResponse> {
    final ShortcutRechargeFragment fragment;

    PaymentFundCallback(final ShortcutRechargeFragment $container, final YqgBaseActivity activity) {
        super(activity);
        this.fragment = $container;
    }

    @Override
    public void onSuccess(final PaymentFundResponse result) {
        ShortcutRechargeFragment.applyPaymentFundResponse(this.fragment, result);
    }

    @Override
    protected void onFailure(final Throwable throwable, final PaymentFundResponse response) {
        super.onFailure(throwable, response);
        // With a null response or status the ternary yields null, so String.valueOf records the
        // text "null" instead of a code.
        MobclickAgent.onEvent(this.fragment.activity, "recharge_error", String.valueOf(response != null && response.status != null ? response.status.code : null));
    }

    @Override
    public void onFinish() {
        if (this.fragment.activity != null) {
            this.fragment.activity.dismissLoadingDialog();
        }
    }
}
