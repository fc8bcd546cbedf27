/*
 * Handles the coupon-instructions config response for CouponInstructionsActivity. On success it
 * appends the body's data to the activity's item list and refreshes the adapter, and when the
 * request ends it dismisses the loading indicator.
 */
package com.lanvano.yqg.yqg.activities;

import com.lanvano.yqg.coupon.CouponInstructionsActivity;

import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.models.response.CouponListResponse;

public final class CouponListCallback extends ErrorStatusCallback<CouponListResponse> {
  final CouponInstructionsActivity activity;

  CouponListCallback(CouponInstructionsActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override public void onSuccess(CouponListResponse result) {
    // A null result, body or data list skips the append, but the adapter is still notified.
    if (result != null && result.getBody() != null && result.getBody().getData() != null) {
      CouponInstructionsActivity.itemsOf(this.activity).addAll(result.getBody().getData());
    }
    CouponInstructionsActivity.adapterOf(this.activity).notifyDataSetChanged();
  }

  @Override public void onFinish() {
    super.onFinish();
    this.activity.dismissLoading();
  }
}
