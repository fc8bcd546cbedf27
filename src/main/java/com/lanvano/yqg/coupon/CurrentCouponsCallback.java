/*
 * Network callback for the current-coupons request that passes a successful response to its
 * activity for tab binding and always dismisses the activity's loader when the request completes.
 */
package com.lanvano.yqg.coupon;

import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.models.response.CouponListV5Response;
import com.lanvano.yqg.network.ErrorStatusCallback;

public final class CurrentCouponsCallback extends ErrorStatusCallback<CouponListV5Response> {

    final CouponListCurrentActivity owner;

    CurrentCouponsCallback(CouponListCurrentActivity couponListCurrentActivity) {
        super(couponListCurrentActivity);
        this.owner = couponListCurrentActivity;
    }

    /**
     * A null result fails the Kotlin check before the activity is touched.
     */
    @Override
    public void onSuccess(CouponListV5Response couponListV5Response) {
        Intrinsics.checkNotNullParameter(couponListV5Response, "result");
        CouponListCurrentActivity.handleResponse(this.owner, couponListV5Response);
    }

    /**
     * Dismisses the loader that requestCouponList showed, whether or not the request succeeded.
     */
    @Override
    public void onComplete() {
        this.owner.dismissLoading();
    }
}
