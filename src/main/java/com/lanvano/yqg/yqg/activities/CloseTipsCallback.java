package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.common.network.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.CloseTipResponse;

/**
 * Passes the whole close-tip response on to CloseStepTwoActivity.
 */
public final class CloseTipsCallback extends ActivityApiCallback<CloseTipResponse> {
  final CloseStepTwoActivity activity;

  CloseTipsCallback(CloseStepTwoActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override public void onSuccess(CloseTipResponse result) {
    CloseStepTwoActivity.renderResponseOf(this.activity,result);
  }

  /**
   * The loading indicator is dismissed after the base class finishes its own handling.
   */
  @Override public void onFinish() {
    super.onFinish();
    this.activity.dismissLoading();
  }
}
