/*
 * Looks up six views in the source by resource id, casts each to its field type and stores it on
 * the target activity. It also attaches debounced click listeners to the three tab views, and each
 * listener forwards to the matching selection method on the activity. unbind clears the same six
 * fields so the activity no longer refers to the views.
 */
package com.lanvano.YqgAndroid.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is not
    // present under source, so every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tbl_coupon_list, "field 'tblCouponList'");
    target.tblCouponList = finder.castView(view, R.id.tbl_coupon_list, "field 'tblCouponList'");
    view = finder.findRequiredView(source, R.id.tv_raise_interest, "field 'tvRaiseInterest' and method 'selectRaiseInterest'");
    target.tvRaiseInterest = finder.castView(view, R.id.tv_raise_interest, "field 'tvRaiseInterest'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // dispatched, so a fast double tap on a tab runs its selection method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.selectRaiseInterest();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cash_coupon, "field 'tvCashCoupon' and method 'selectCashCoupon'");
    target.tvCashCoupon = finder.castView(view, R.id.tv_cash_coupon, "field 'tvCashCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.selectCashCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_experience_money, "field 'tvExperienceMoney' and method 'selectExperienceMoney'");
    target.tvExperienceMoney = finder.castView(view, R.id.tv_experience_money, "field 'tvExperienceMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.selectExperienceMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_coupon_type_null, "field 'tvCurrentCouponTypeNull'");
    target.tvCurrentCouponTypeNull = finder.castView(view, R.id.tv_current_coupon_type_null, "field 'tvCurrentCouponTypeNull'");
    view = finder.findRequiredView(source, R.id.rv_coupon_list, "field 'rvCouponList'");
    target.rvCouponList = finder.castView(view, R.id.rv_coupon_list, "field 'rvCouponList'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.tblCouponList = null;
    target.tvRaiseInterest = null;
    target.tvCashCoupon = null;
    target.tvExperienceMoney = null;
    target.tvCurrentCouponTypeNull = null;
    target.rvCouponList = null;
  }
}
