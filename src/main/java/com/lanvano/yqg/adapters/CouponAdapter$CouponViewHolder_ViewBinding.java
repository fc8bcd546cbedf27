/*
 * Wires ten views of a coupon row into the CouponViewHolder's fields when the binding is
 * constructed, and nulls the same ten fields on unbind. Each lookup takes its view by id from the
 * row passed as source and checks its class. The holder's constructor then reads these fields for
 * its default colors and its image factory, so they have to be filled before it continues.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.CouponViewHolder target;

  public CouponAdapter$CouponViewHolder_ViewBinding(CouponAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if source lacks the id or
    // the view has another class. A layout missing any of these ids therefore fails when the
    // holder is built, not at first use.
    target.isSelectedIndicator = Utils.findRequiredViewAsType(source, R.id.is_selected_indicator, "field 'isSelectedIndicator'", ImageSwitcher.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.tvValidUntilDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_until_date, "field 'tvValidUntilDate'", TextView.class);
    target.tvCashCouponBase = Utils.findRequiredViewAsType(source, R.id.tv_cash_coupon_base, "field 'tvCashCouponBase'", TextView.class);
    target.tvCouponTypeInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type_info, "field 'tvCouponTypeInfo'", TextView.class);
    target.tvCouponDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount_amount, "field 'tvCouponDiscountAmount'", TextView.class);
    target.ivUseStatus = Utils.findRequiredViewAsType(source, R.id.iv_use_status, "field 'ivUseStatus'", ImageView.class);
    target.tvLeftCouponType = Utils.findRequiredViewAsType(source, R.id.tv_left_coupon_type, "field 'tvLeftCouponType'", TextView.class);
    target.rlCouponItem = Utils.findRequiredViewAsType(source, R.id.rl_coupon_item, "field 'rlCouponItem'", ConstraintLayout.class);
    target.ivLeftBg = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeftBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.CouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the holder keeps no view references after
    // unbind. This list must stay in step with the lookups above.
    target.isSelectedIndicator = null;
    target.tvCouponType = null;
    target.tvValidUntilDate = null;
    target.tvCashCouponBase = null;
    target.tvCouponTypeInfo = null;
    target.tvCouponDiscountAmount = null;
    target.ivUseStatus = null;
    target.tvLeftCouponType = null;
    target.rlCouponItem = null;
    target.ivLeftBg = null;
  }
}
