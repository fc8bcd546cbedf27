/*
 * Connects TransferIntoActivity's annotated fields to the views with matching ids and wires four
 * taps to it: invest confirm, coupon selection, recharge and refresh. The recharge and refresh
 * views are not stored on the activity, so only this object keeps them, which lets unbind detach
 * their listeners. Each lookup's description string names the field or method it serves, for the
 * error raised when a required view is missing. unbind clears the fields, removes all four
 * listeners, and throws on a second call.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class TransferIntoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TransferIntoActivity target;

  /**
   * Each of these four views is kept only so unbind can remove its click listener.
   */
  private View btnInvestConfirmView;

  private View llSelectCouponView;

  private View btnRechargeView;

  private View btnRefreshView;

  public TransferIntoActivity_ViewBinding(final TransferIntoActivity target, View source) {
    this.target = target;

    target.tvInvestProductName = Utils.findRequiredViewAsType(source, R.id.tv_invest_product_name, "field 'tvInvestProductName'", TextView.class);
    target.etInvestAmount = Utils.findRequiredViewAsType(source, R.id.et_invest_amount, "field 'etInvestAmount'", EditText.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    target.tvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_tips, "field 'tvAmountTips'", TextView.class);
    target.tvBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_account_number, "field 'tvBankAccountNumber'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvInvestAgreements = Utils.findRequiredViewAsType(source, R.id.tv_invest_agreements, "field 'tvInvestAgreements'", TextView.class);
    View view;
    // The confirm button is both a bound field and a click source, so the view found once here
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_invest_confirm, "field 'btnInvestConfirm' and method 'clickBtnInvestConfirm'");
    target.btnInvestConfirm = Utils.castView(view, R.id.btn_invest_confirm, "field 'btnInvestConfirm'", Button.class);
    btnInvestConfirmView = view;
    // Debounced, so a quick double tap does not call clickBtnInvestConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnInvestConfirm(v);
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_select_coupon, "field 'llSelectCoupon' and method 'jumpToSelectCoupon'");
    target.llSelectCoupon = Utils.castView(view, R.id.ll_select_coupon, "field 'llSelectCoupon'", LinearLayout.class);
    llSelectCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToSelectCoupon();
      }
    });
    target.tvCurrentCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_coupon_status, "field 'tvCurrentCouponStatus'", TextView.class);
    target.tvUseCompoundHint = Utils.findRequiredViewAsType(source, R.id.tv_use_compound_hint, "field 'tvUseCompoundHint'", TextView.class);
    // The recharge and refresh buttons are bound only for their click handlers, with no activity
    // field behind them.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'clickToRecharge'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToRecharge(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'clickRefresh'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    TransferIntoActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvestProductName = null;
    target.etInvestAmount = null;
    target.tvIncomeTips = null;
    target.tvAmountTips = null;
    target.tvBankAccountNumber = null;
    target.tvBalance = null;
    target.tvInvestAgreements = null;
    target.btnInvestConfirm = null;
    target.cbProtocol = null;
    target.llSelectCoupon = null;
    target.tvCurrentCouponStatus = null;
    target.tvUseCompoundHint = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    btnInvestConfirmView.setOnClickListener(null);
    btnInvestConfirmView = null;
    llSelectCouponView.setOnClickListener(null);
    llSelectCouponView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
