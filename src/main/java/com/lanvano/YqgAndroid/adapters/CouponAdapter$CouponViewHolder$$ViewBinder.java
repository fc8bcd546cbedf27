/*
 * Fills the eight view fields of a CouponAdapter.CouponViewHolder from its item view, and clears
 * them again. bind looks up each id through the ButterKnife Finder and casts the six TextView
 * fields to their declared type. unbind sets each of the same fields back to null.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class CouponAdapter$CouponViewHolder$$ViewBinder<T extends CouponAdapter.CouponViewHolder> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field given in its last argument if
   * the id is missing from source, so the layout passed in must contain all eight ids. The two
   * plain View fields are assigned without a cast.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_current_selected_coupon_indicator, "field 'vCurrentSelectedCouponIndicator'");
    target.vCurrentSelectedCouponIndicator = view;
    view = finder.findRequiredView(source, R.id.v_unavailable_mask, "field 'vUnavailableMask'");
    target.vUnavailableMask = view;
    view = finder.findRequiredView(source, R.id.tv_coupon_type, "field 'tvCouponType'");
    target.tvCouponType = finder.castView(view, R.id.tv_coupon_type, "field 'tvCouponType'");
    view = finder.findRequiredView(source, R.id.tv_valid_until_date, "field 'tvValidUntilDate'");
    target.tvValidUntilDate = finder.castView(view, R.id.tv_valid_until_date, "field 'tvValidUntilDate'");
    view = finder.findRequiredView(source, R.id.tv_cash_coupon_base, "field 'tvCashCouponBase'");
    target.tvCashCouponBase = finder.castView(view, R.id.tv_cash_coupon_base, "field 'tvCashCouponBase'");
    view = finder.findRequiredView(source, R.id.tv_coupon_type_info, "field 'tvCouponTypeInfo'");
    target.tvCouponTypeInfo = finder.castView(view, R.id.tv_coupon_type_info, "field 'tvCouponTypeInfo'");
    view = finder.findRequiredView(source, R.id.tv_coupon_discount_amount, "field 'tvCouponDiscountAmount'");
    target.tvCouponDiscountAmount = finder.castView(view, R.id.tv_coupon_discount_amount, "field 'tvCouponDiscountAmount'");
    view = finder.findRequiredView(source, R.id.tv_use_now, "field 'tvUseNow'");
    target.tvUseNow = finder.castView(view, R.id.tv_use_now, "field 'tvUseNow'");
  }

  /**
   * Drops the holder's references to its views; after this the fields are null and must not be
   * used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.vCurrentSelectedCouponIndicator = null;
    target.vUnavailableMask = null;
    target.tvCouponType = null;
    target.tvValidUntilDate = null;
    target.tvCashCouponBase = null;
    target.tvCouponTypeInfo = null;
    target.tvCouponDiscountAmount = null;
    target.tvUseNow = null;
  }
}
