/*
 * Connects TransferIntoActivity's view fields to the views in a given root and sends clicks from
 * four views to its methods. The constructor looks up each required id, casts it to the field's
 * type and stores it on the target. For each clickable view it attaches a debouncing listener that
 * calls the matching activity method. Those four views are also kept here, so that unbind can
 * remove their listeners after it clears the activity's fields.
 */
package com.lanvano.yqg.jryzt.purchase;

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
  private TransferIntoActivity target;

  /**
   * Each of these four fields holds a clickable view, so that unbind can remove its listener even
   * when the activity has no field for that view.
   */
  private View viewInvestConfirm;

  private View viewSelectCoupon;

  private View viewRecharge;

  private View viewRefresh;

  /**
   * A missing id in source makes the lookup fail with a message naming the field or method from
   * the description string.
   */
  public TransferIntoActivity_ViewBinding(final TransferIntoActivity target, View source) {
    this.target = target;

    View view;
    target.tvInvestProductName = Utils.findRequiredViewAsType(source, R.id.tv_invest_product_name, "field 'tvInvestProductName'", TextView.class);
    target.etInvestAmount = Utils.findRequiredViewAsType(source, R.id.et_invest_amount, "field 'etInvestAmount'", EditText.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    target.tvAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_amount_tips, "field 'tvAmountTips'", TextView.class);
    target.tvBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_account_number, "field 'tvBankAccountNumber'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvInvestAgreements = Utils.findRequiredViewAsType(source, R.id.tv_invest_agreements, "field 'tvInvestAgreements'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invest_confirm, "field 'btnInvestConfirm' and method 'clickBtnInvestConfirm'");
    target.btnInvestConfirm = Utils.castView(view, R.id.btn_invest_confirm, "field 'btnInvestConfirm'", Button.class);
    viewInvestConfirm = view;
    // The confirm button's click passes the clicked view through to clickBtnInvestConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnInvestConfirm(v);
      }
    });
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    // The coupon row is both stored in a field and made clickable; taps open the coupon selection
    // through jumpToSelectCoupon, which takes no arguments.
    view = Utils.findRequiredView(source, R.id.ll_select_coupon, "field 'llSelectCoupon' and method 'jumpToSelectCoupon'");
    target.llSelectCoupon = Utils.castView(view, R.id.ll_select_coupon, "field 'llSelectCoupon'", LinearLayout.class);
    viewSelectCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToSelectCoupon();
      }
    });
    target.tvCurrentCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_coupon_status, "field 'tvCurrentCouponStatus'", TextView.class);
    target.tvUseCompoundHint = Utils.findRequiredViewAsType(source, R.id.tv_use_compound_hint, "field 'tvUseCompoundHint'", TextView.class);
    // The recharge and refresh buttons are looked up only to attach listeners; the activity has no
    // field for them, so there is no cast.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'clickToRecharge'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Like the confirm button, the recharge click passes the clicked view to its handler.
        target.clickToRecharge(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'clickRefresh'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The refresh handler takes no arguments, unlike clickToRecharge.
        target.clickRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    TransferIntoActivity target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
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

    // All four listeners are removed through the views stored here, including the two buttons that
    // the activity has no field for.
    viewInvestConfirm.setOnClickListener(null);
    viewInvestConfirm = null;
    viewSelectCoupon.setOnClickListener(null);
    viewSelectCoupon = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
