/*
 * Connects YZTRechargeFragment's @BindView fields and @OnClick methods to the inflated layout,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by id and
 * casts it to the field's type, then attaches click listeners that call getVerificationCode and
 * rechargeConfirm. unbind reverses this: it nulls every field and detaches both listeners, and a
 * second call throws.
 */
package com.lanvano.yqg.trade;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.YqgCommonItemView;

public class YZTRechargeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private YZTRechargeFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's field has been nulled.
   */
  private View viewGetVerificationCode;

  /**
   * Kept for the same reason, for the confirm button.
   */
  private View viewConfirm;

  @UiThread
  public YZTRechargeFragment_ViewBinding(YZTRechargeFragment target, View source) {
    this.target = target;

    View view;
    target.itemRechargeAmount = Utils.findRequiredViewAsType(source, R.id.item_recharge_amount, "field 'itemRechargeAmount'", YqgCommonItemView.class);
    target.itemPaymentWay = Utils.findRequiredViewAsType(source, R.id.item_payment_way, "field 'itemPaymentWay'", YqgCommonItemView.class);
    target.tvRechargeLimit = Utils.findRequiredViewAsType(source, R.id.tv_recharge_limit, "field 'tvRechargeLimit'", TextView.class);
    target.ivReceiverBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_receiver_bank_logo, "field 'ivReceiverBankLogo'", ImageView.class);
    target.tvReceiverBankName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_bank_name, "field 'tvReceiverBankName'", TextView.class);
    target.tvReceiverBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_receiver_bank_number, "field 'tvReceiverBankNumber'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // One lookup serves both the field and the click method, so the description names both in case
    // the view is missing.
    view = Utils.findRequiredView(source, com.lanvano.YqgAndroid.R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'");
    target.btnGetVerificationCode = Utils.castView(view, com.lanvano.YqgAndroid.R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    viewGetVerificationCode = view;
    // ButterKnife's debouncing listener filters repeated clicks; getVerificationCode also checks
    // isFastDoubleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerificationCode();
      }
    });
    target.tvInvestAgreements = Utils.findRequiredViewAsType(source, R.id.tv_invest_agreements, "field 'tvInvestAgreements'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'rechargeConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rechargeConfirm();
      }
    });
    target.etRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_recharge_amount, "field 'etRechargeAmount'", EditText.class);
    target.tvAmountMark = Utils.findRequiredViewAsType(source, R.id.tv_amount_mark, "field 'tvAmountMark'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTRechargeFragment target = this.target;
    // Calling unbind twice fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRechargeAmount = null;
    target.itemPaymentWay = null;
    target.tvRechargeLimit = null;
    target.ivReceiverBankLogo = null;
    target.tvReceiverBankName = null;
    target.tvReceiverBankNumber = null;
    target.tvPhoneNumber = null;
    target.etVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.tvInvestAgreements = null;
    target.cbProtocol = null;
    target.btnConfirm = null;
    target.etRechargeAmount = null;
    target.tvAmountMark = null;

    // Removing the listeners stops the kept views from calling into the fragment after unbinding.
    viewGetVerificationCode.setOnClickListener(null);
    viewGetVerificationCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
