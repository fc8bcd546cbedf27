/*
 * Fills the past-coupon footer holder's text view and progress bar from the row view, and clears
 * both on unbind. Unbind reads target and nulls it first, so a repeated call throws instead of
 * touching a released holder.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.YqgAndroid.R;

/**
 * The text view id comes from com.lanvano.YqgAndroid.R and the progress bar id from
 * com.lanvano.yqg.R, the same split as the holder annotations.
 */
public class CouponAdapter$PastCouponViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.PastCouponViewHolder target;

  public CouponAdapter$PastCouponViewHolder_ViewBinding(
      CouponAdapter.PastCouponViewHolder target, View source) {
    this.target = target;

    target.tvCheckPastCoupon = Utils.findRequiredViewAsType(source, R.id.tv_check_past_coupon, "field 'tvCheckPastCoupon'", TextView.class);
    // This id must match the one in the holder's annotation. Both views are required, so a footer
    // layout lacking either one fails at construction.
    target.pbLoading = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.pb_loading, "field 'pbLoading'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.PastCouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckPastCoupon = null;
    target.pbLoading = null;
  }
}
