/*
 * Binds InvestActivity's layout views to its fields and attaches click handlers, then clears those
 * fields again. bind looks up each id in source through the Finder, casts the view to the field's
 * widget type and stores it on the target. The description strings passed with each id are the
 * text ButterKnife reports when a required view is missing. Five of the views also get a
 * DebouncingOnClickListener that calls a target method. unbind nulls the same nineteen fields that
 * bind set and does not remove the listeners.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.titleBar.TitleBarLayout;

/**
 * The generic bound lets this binder serve InvestActivity or a subclass of it. It writes the
 * activity's package-private fields directly, which works only because both classes are in the
 * same package.
 */
public class InvestActivity$$ViewBinder<T extends InvestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and target receives them. target is final so that the
   * anonymous listeners can call its methods after bind returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tblInvest = ((TitleBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.tbl_invest, "field 'tblInvest'"), R.id.tbl_invest, "field 'tblInvest'"));
    // view is reused for each binding that also needs a handler, because the same View must both
    // be cast into its field and receive the click listener.
    View view;
    // This description names both the field and the method, so the error for a missing view points
    // at both of them.
    view = (View) finder.findRequiredView(source, R.id.ll_select_coupon, "field 'llSelectCoupon' and method 'jumpToSelectCoupon'");
    target.llSelectCoupon = ((LinearLayout) finder.castView(view, R.id.ll_select_coupon, "field 'llSelectCoupon'"));
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a quick double tap opens the coupon picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSelectCoupon();
      }
    });
    target.llAdditionalAmount = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_additional_amount, "field 'llAdditionalAmount'"), R.id.ll_additional_amount, "field 'llAdditionalAmount'"));
    target.llSaveAmount = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_save_amount, "field 'llSaveAmount'"), R.id.ll_save_amount, "field 'llSaveAmount'"));
    target.llInvestAmount = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_invest_amount, "field 'llInvestAmount'"), R.id.ll_invest_amount, "field 'llInvestAmount'"));
    view = (View) finder.findRequiredView(source, R.id.fl_recharge, "field 'flRecharge' and method 'jumpToAccountRecharge'");
    target.flRecharge = ((FrameLayout) finder.castView(view, R.id.fl_recharge, "field 'flRecharge'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToAccountRecharge();
      }
    });
    target.tvAvailableBalance = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_available_balance, "field 'tvAvailableBalance'"), R.id.tv_available_balance, "field 'tvAvailableBalance'"));
    target.tvRecharge = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge'"), R.id.tv_recharge, "field 'tvRecharge'"));
    target.tvRemainingInvestAmount = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remaining_invest_amount, "field 'tvRemainingInvestAmount'"), R.id.tv_remaining_invest_amount, "field 'tvRemainingInvestAmount'"));
    target.tvCouponCount = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_count, "field 'tvCouponCount'"), R.id.tv_coupon_count, "field 'tvCouponCount'"));
    target.tvCurrentCoupon = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_coupon, "field 'tvCurrentCoupon'"), R.id.tv_current_coupon, "field 'tvCurrentCoupon'"));
    target.tvActualPayAmount = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_actual_pay_amount, "field 'tvActualPayAmount'"), R.id.tv_actual_pay_amount, "field 'tvActualPayAmount'"));
    view = (View) finder.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'jumpToServiceAgreement'");
    target.tvServiceAgreement = ((TextView) finder.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToServiceAgreement();
      }
    });
    // investConfirm shows a loading dialog and sends the invest request, so the debounce on this
    // button matters most.
    view = (View) finder.findRequiredView(source, R.id.tv_invest_confirm, "field 'tvInvestConfirm' and method 'investConfirm'");
    target.tvInvestConfirm = ((TextView) finder.castView(view, R.id.tv_invest_confirm, "field 'tvInvestConfirm'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.investConfirm();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_extra_info, "field 'tvExtraInfo' and method 'extraInfoClick'");
    target.tvExtraInfo = ((TextView) finder.castView(view, R.id.tv_extra_info, "field 'tvExtraInfo'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.extraInfoClick();
      }
    });
    target.tvAdditionalAmount = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_additional_amount, "field 'tvAdditionalAmount'"), R.id.tv_additional_amount, "field 'tvAdditionalAmount'"));
    target.tvSaveAmount = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_save_amount, "field 'tvSaveAmount'"), R.id.tv_save_amount, "field 'tvSaveAmount'"));
    // InvestActivity attaches its TextWatcher to this field after bind, which is why onCreate
    // calls addTextWatcher only after initViews.
    target.etInvestAmount = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_invest_amount, "field 'etInvestAmount'"), R.id.et_invest_amount, "field 'etInvestAmount'"));
    target.cbCheckServiceAgreement = ((CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_check_service_agreement, "field 'cbCheckServiceAgreement'"), R.id.cb_check_service_agreement, "field 'cbCheckServiceAgreement'"));
  }

  /**
   * Drops every view reference so the activity no longer holds its views. After this call, any
   * access to these fields sees null.
   */
  @Override public void unbind(T target) {
    target.tblInvest = null;
    target.llSelectCoupon = null;
    target.llAdditionalAmount = null;
    target.llSaveAmount = null;
    target.llInvestAmount = null;
    target.flRecharge = null;
    target.tvAvailableBalance = null;
    target.tvRecharge = null;
    target.tvRemainingInvestAmount = null;
    target.tvCouponCount = null;
    target.tvCurrentCoupon = null;
    target.tvActualPayAmount = null;
    target.tvServiceAgreement = null;
    target.tvInvestConfirm = null;
    target.tvExtraInfo = null;
    target.tvAdditionalAmount = null;
    target.tvSaveAmount = null;
    target.etInvestAmount = null;
    target.cbCheckServiceAgreement = null;
  }
}
