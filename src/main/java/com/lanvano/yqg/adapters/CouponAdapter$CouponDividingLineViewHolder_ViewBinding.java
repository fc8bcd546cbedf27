/*
 * Looks up the dividing-line holder's LinearLayout in the row view when the binding is
 * constructed, and clears that field on unbind.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class CouponAdapter$CouponDividingLineViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.CouponDividingLineViewHolder target;

  public CouponAdapter$CouponDividingLineViewHolder_ViewBinding(
      CouponAdapter.CouponDividingLineViewHolder target, View source) {
    this.target = target;

    target.llCouponDividingLine = Utils.findRequiredViewAsType(source, R.id.ll_coupon_dividing_line, "field 'llCouponDividingLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.CouponDividingLineViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCouponDividingLine = null;
  }
}
