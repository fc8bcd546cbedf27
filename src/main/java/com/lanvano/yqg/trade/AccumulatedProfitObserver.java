/*
 * Receives the accumulated-profit response for an AccumulatedProfitActivity, hands a successful
 * response to the activity for rendering, and dismisses the activity's loading dialog once the
 * request finishes.
 */
package com.lanvano.yqg.trade;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.AccumulatedProfitResponse;

public final class AccumulatedProfitObserver extends ErrorStatusCallback<AccumulatedProfitResponse> {
    final AccumulatedProfitActivity activity;

    AccumulatedProfitObserver(AccumulatedProfitActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccumulatedProfitResponse observerResponse) {
        AccumulatedProfitActivity.bindResponse(this.activity, observerResponse);
    }

    @Override
    public void onFinish() {
        this.activity.dismissLoadingDialog();
    }
}
