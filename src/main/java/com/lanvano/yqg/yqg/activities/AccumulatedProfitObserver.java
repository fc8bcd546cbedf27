package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.common.api.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.response.AccumulatedProfitResponse;

/**
 * Passes a successful response to the activity for rendering and always clears the loading state
 * afterwards.
 */
public final class AccumulatedProfitObserver extends ActivityApiCallback<AccumulatedProfitResponse> {
    final AccumulatedProfitActivity activity;

    AccumulatedProfitObserver(AccumulatedProfitActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccumulatedProfitResponse observerResponse) {
        AccumulatedProfitActivity.bindResponse(this.activity, observerResponse);
    }

    /**
     * Dismisses the loading dialog that onCreate shows before starting the request.
     */
    @Override
    public void onFinish() {
        this.activity.dismissLoadingDialog();
    }
}
