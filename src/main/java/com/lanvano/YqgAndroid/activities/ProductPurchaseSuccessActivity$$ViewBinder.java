/*
 * Attaches ProductPurchaseSuccessActivity's seven TextView fields to views found in the source
 * layout by id. Three of those views also get click listeners that call the activity's agreement,
 * finish and share handlers. bind resolves each view once, casts it to the field's type and stores
 * it on the target; unbind clears the same seven fields.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;
import android.widget.TextView;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class ProductPurchaseSuccessActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.ProductPurchaseSuccessActivity> implements ViewBinder<T> {
  
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the source hierarchy, and its quoted description
    // is used only in that error message. castView then checks the view against the field type,
    // here TextView.
    view = (View) finder.findRequiredView(source, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    target.tvInvestAmount = finder.castView(view, R.id.tv_invest_amount, "field 'tvInvestAmount'");
    view = (View) finder.findRequiredView(source, R.id.tv_invest_agreement, "field 'tvInvestAgreement' and method 'jumpToInvestAgreement'");
    target.tvInvestAgreement = finder.castView(view, R.id.tv_invest_agreement, "field 'tvInvestAgreement'");
    // This listener is attached to the agreement view before `view` is reassigned. The captured
    // final target lets the click reach the activity's method. DebouncingOnClickListener lets a
    // burst of rapid taps produce only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToInvestAgreement();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_complete_purchase, "field 'tvCompletePurchase' and method 'completePurchase'");
    target.tvCompletePurchase = finder.castView(view, R.id.tv_complete_purchase, "field 'tvCompletePurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.completePurchase();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_raise_interest_coupon, "field 'tvGetRaiseInterestCoupon' and method 'jumpToShare'");
    target.tvGetRaiseInterestCoupon = finder.castView(view, R.id.tv_get_raise_interest_coupon, "field 'tvGetRaiseInterestCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_invest_time, "field 'tvInvestTime'");
    target.tvInvestTime = finder.castView(view, R.id.tv_invest_time, "field 'tvInvestTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_purchase_success_icon, "field 'tvPurchaseSuccessIcon'");
    target.tvPurchaseSuccessIcon = finder.castView(view, R.id.tv_purchase_success_icon, "field 'tvPurchaseSuccessIcon'");
  }

  @Override
  public void unbind(T target) {
    target.tvInvestAmount = null;
    target.tvInvestAgreement = null;
    target.tvCompletePurchase = null;
    target.tvProductName = null;
    target.tvGetRaiseInterestCoupon = null;
    target.tvInvestTime = null;
    target.tvPurchaseSuccessIcon = null;
  }
}
