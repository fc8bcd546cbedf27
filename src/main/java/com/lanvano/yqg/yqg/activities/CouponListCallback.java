package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.common.network.callback.ActivityApiCallback;
import com.lanvano.yqg.yqg.models.CouponListResponse;

public final class CouponListCallback extends ActivityApiCallback<CouponListResponse> {
  final CouponInstructionsActivity activity;

  CouponListCallback(CouponInstructionsActivity activity) {
    super(activity);
    this.activity = activity;
  }

  /**
   * Appends the fetched entries to the activity's list in place, then refreshes the adapter so
   * they appear.
   */
  @Override public void onSuccess(CouponListResponse result) {
    CouponInstructionsActivity.getContents(this.activity).addAll(result == null
        ? null
        : result.getBody() == null
          ? null
          : result.getBody().getData());
    CouponInstructionsActivity.getAdapterOf(this.activity).notifyDataSetChanged();
  }

  /**
   * The loading indicator is dismissed after the base class finishes its own handling.
   */
  @Override public void onFinish() {
    super.onFinish();
    this.activity.dismissLoading();
  }
}
