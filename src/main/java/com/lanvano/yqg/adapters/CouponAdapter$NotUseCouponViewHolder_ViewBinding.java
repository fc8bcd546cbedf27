/*
 * Binds the not-use-coupon holder's TextView from its row view on construction and releases it on
 * unbind; a second unbind throws.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class CouponAdapter$NotUseCouponViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.NotUseCouponViewHolder target;

  public CouponAdapter$NotUseCouponViewHolder_ViewBinding(
      CouponAdapter.NotUseCouponViewHolder target, View source) {
    this.target = target;

    // The row passed to the holder must hold this id as a TextView, or construction fails.
    target.tvNotUseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_not_use_coupon, "field 'tvNotUseCoupon'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.NotUseCouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotUseCoupon = null;
  }
}
