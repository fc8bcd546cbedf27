/*
 * Binds SelectCouponActivity's views: it looks up three required views in the source, casts the
 * row and the list to their field types, and stores the indicator as a plain View. A debounced
 * click listener on the not-use-coupon row calls notUseCoupon. unbind nulls the same three fields
 * so the target no longer holds the views.
 */
package com.lanvano.YqgAndroid.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class SelectCouponActivity$$ViewBinder <T extends SelectCouponActivity> implements ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_not_use_coupon, "field 'llNotUseCoupon' and method 'notUseCoupon'");
        target.llNotUseCoupon = finder.castView(view, R.id.ll_not_use_coupon, "field 'llNotUseCoupon'");
        // The listener goes on the row found above, so it must be attached before view is
        // reassigned; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.notUseCoupon();
          }
        });
        view = finder.findRequiredView(source, R.id.v_current_selected_coupon_indicator, "field 'vCurrentSelectedCouponIndicator'");
        target.vCurrentSelectedCouponIndicator = view;
        view = finder.findRequiredView(source, R.id.rv_coupon, "field 'rvCoupon'");
        target.rvCoupon = finder.castView(view, R.id.rv_coupon, "field 'rvCoupon'");
  }

  @Override
  public void unbind(T target) {
        target.llNotUseCoupon = null;
        target.vCurrentSelectedCouponIndicator = null;
        target.rvCoupon = null;
  }
}
