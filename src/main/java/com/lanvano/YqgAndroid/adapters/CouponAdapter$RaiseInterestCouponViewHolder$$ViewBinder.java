/*
 * Wires the four TextView fields of CouponAdapter.RaiseInterestCouponViewHolder to views found by
 * id in a source view, and unbinds them by nulling the same four fields.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class CouponAdapter$RaiseInterestCouponViewHolder$$ViewBinder<T extends CouponAdapter.RaiseInterestCouponViewHolder> implements ViewBinder<T> {
  /**
   * Every id is required: a missing one stops binding with an error naming the field, and castView
   * turns each found View into the TextView type of its field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    view = finder.findRequiredView(source, R.id.tv_raise_interest_value, "field 'tvRaiseInterestValue'");
    target.tvRaiseInterestValue = finder.castView(view, R.id.tv_raise_interest_value, "field 'tvRaiseInterestValue'");
    view = finder.findRequiredView(source, R.id.tv_waiting_calculate_asset_value, "field 'tvWaitingCalculateAssetValue'");
    target.tvWaitingCalculateAssetValue = finder.castView(view, R.id.tv_waiting_calculate_asset_value, "field 'tvWaitingCalculateAssetValue'");
    view = finder.findRequiredView(source, R.id.tv_use_now, "field 'tvUseNow'");
    target.tvUseNow = finder.castView(view, R.id.tv_use_now, "field 'tvUseNow'");
  }

  /**
   * Clears all four references set in bind.
   */
  @Override public void unbind(T target) {
    target.tvReturnRatePerYear = null;
    target.tvRaiseInterestValue = null;
    target.tvWaitingCalculateAssetValue = null;
    target.tvUseNow = null;
  }
}
