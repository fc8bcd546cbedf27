/*
 * Handles the result of the close-eligibility check started by CloseStepOneActivity: on success it
 * hands the close tips from the response body to that activity through its static setTipsList, and
 * when the request finishes it dismisses the activity's loading indicator.
 */
package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.account.CloseStepOneActivity;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.CheckForCloseResponse;

public final class CloseCheckCallback extends ErrorStatusCallback<CheckForCloseResponse> {
  final CloseStepOneActivity activity;

  CloseCheckCallback(CloseStepOneActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override public void onSuccess(CheckForCloseResponse result) {
    CloseStepOneActivity.setTipsList(this.activity,result.getBody().getCloseTips());
  }

  @Override public void onFinish() {
    super.onFinish();
    this.activity.dismissLoading();
  }
}
