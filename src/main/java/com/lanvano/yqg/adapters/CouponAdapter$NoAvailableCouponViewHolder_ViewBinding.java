/*
 * Fills the no-available-coupon holder's single TextView from its row view and clears it on
 * unbind; a second unbind throws.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class CouponAdapter$NoAvailableCouponViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.NoAvailableCouponViewHolder target;

  public CouponAdapter$NoAvailableCouponViewHolder_ViewBinding(
      CouponAdapter.NoAvailableCouponViewHolder target, View source) {
    this.target = target;

    // Construction fails if the row lacks this id or the view there is not a TextView.
    target.tvNoAvailableCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_available_coupon, "field 'tvNoAvailableCoupon'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.NoAvailableCouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoAvailableCoupon = null;
  }
}
