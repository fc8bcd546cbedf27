/*
 * Network callback for the instructions request that appends the returned entries to the
 * activity's shared item list and refreshes its adapter, then dismisses the loader when the
 * request completes.
 */
package com.lanvano.yqg.coupon;

import com.lanvano.yqg.models.response.CouponListResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;

import java.util.ArrayList;

public final class InstructionsCallback extends ErrorStatusCallback<CouponListResponse> {

    final CouponInstructionsActivity owner;

    InstructionsCallback(CouponInstructionsActivity couponInstructionsActivity) {
        super(couponInstructionsActivity);
        this.owner = couponInstructionsActivity;
    }

    /**
     * Walks response, then body, then data, stopping at the first null; the adapter is refreshed
     * even when nothing was added.
     */
    @Override
    public void onSuccess(CouponListResponse couponListResponse) {
        ArrayList itemsOf = CouponInstructionsActivity.itemsOf(this.owner);
        ArrayList<CouponListResponse.ContentBean> list = null;
        if (couponListResponse != null) {
            CouponListResponse.CouponBean body = couponListResponse.getBody();
            if (body != null) {
                list = body.getData();
            }
        }
        // Entries are appended, not replacing what is already there.
        if (list != null) {
            itemsOf.addAll(list);
        }
        CouponInstructionsActivity.adapterOf(this.owner).notifyDataSetChanged();
    }

    /**
     * Runs the base completion handling before removing the loader that onCreate showed.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        this.owner.dismissLoading();
    }
}
