/*
 * Receives the close-terms response requested by CloseStepTwoActivity and passes a successful
 * result to that activity through its static dispatchCloseTip. Whenever the request finishes, it
 * dismisses the activity's loading indicator.
 */
package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.account.CloseStepTwoActivity;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.CloseTipResponse;

public final class CloseTipsCallback extends ErrorStatusCallback<CloseTipResponse> {
  final CloseStepTwoActivity activity;

  CloseTipsCallback(CloseStepTwoActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override public void onSuccess(CloseTipResponse result) {
    CloseStepTwoActivity.dispatchCloseTip(this.activity,result);
  }

  @Override public void onFinish() {
    super.onFinish();
    this.activity.dismissLoading();
  }
}
