/*
 * Binds and unbinds the single tvWaitingCalculateAmount TextView of
 * CouponAdapter.WaitingCalculateViewHolder, the header row that the adapter shows above
 * raise-interest coupons.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class CouponAdapter$WaitingCalculateViewHolder$$ViewBinder<T extends CouponAdapter.WaitingCalculateViewHolder> implements ViewBinder<T> {
  /**
   * The id is required, so a layout without it stops binding with an error naming the field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_waiting_calculate_amount, "field 'tvWaitingCalculateAmount'");
    target.tvWaitingCalculateAmount = finder.castView(view, R.id.tv_waiting_calculate_amount, "field 'tvWaitingCalculateAmount'");
  }

  @Override public void unbind(T target) {
    target.tvWaitingCalculateAmount = null;
  }
}
