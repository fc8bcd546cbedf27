/*
 * Connects BaseSmsVerifyActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view, assigns it to the activity and wraps the two
 * buttons in debouncing click listeners. unbind reverses this and may be called only once.
 */
package com.lanvano.yqg.jryzt.sms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.YqgAndroid.R;
import com.lanvano.yqg.yqg.widgets.YqgCommonItemView;

public class BaseSmsVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which marks the binding as released.
   */
  private BaseSmsVerifyActivity target;

  /**
   * Kept only so that unbind can detach its listener.
   */
  private View getVerificationCodeView;

  private View confirmView;

  public BaseSmsVerifyActivity_ViewBinding(final BaseSmsVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so layout mismatches surface here.
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'");
    target.btnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    getVerificationCodeView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a burst of taps does
    // not fire several SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerificationCode();
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.itemAccountNumber = Utils.findRequiredViewAsType(source, com.lanvano.yqg.R.id.item_account_number, "field 'itemAccountNumber'", YqgCommonItemView.class);
    target.viewBorder = Utils.findRequiredView(source, com.lanvano.yqg.R.id.view_border, "field 'viewBorder'");
    // The confirm button is looked up only for its click method; no activity field holds it.
    view = Utils.findRequiredView(source, com.lanvano.yqg.R.id.btn_confirm, "method 'clickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSmsVerifyActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerificationCode = null;
    target.btnGetVerificationCode = null;
    target.tvPhoneNumber = null;
    target.itemAccountNumber = null;
    target.viewBorder = null;

    // Removes the listeners so the views stop referring back to the activity.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
