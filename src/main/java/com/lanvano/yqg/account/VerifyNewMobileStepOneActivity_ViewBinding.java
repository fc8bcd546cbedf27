/*
 * Binds VerifyNewMobileStepOneActivity's number label and send-code button to the layout, and
 * routes button clicks through a debouncing listener to sendVerifyNewMobileVerificationRequest.
 * unbind clears both fields and detaches that listener, and it throws if called a second time.
 */
package com.lanvano.yqg.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class VerifyNewMobileStepOneActivity_ViewBinding implements Unbinder {
  private VerifyNewMobileStepOneActivity target;

  /**
   * Kept so unbind can still reach the button after target.btnSendVerificationCode is nulled.
   */
  private View viewSendVerificationCode;

  public VerifyNewMobileStepOneActivity_ViewBinding(final VerifyNewMobileStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvNewMobile = Utils.findRequiredViewAsType(source, R.id.tv_new_mobile, "field 'tvNewMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_verification_code, "field 'btnSendVerificationCode' and method 'sendVerifyNewMobileVerificationRequest'");
    target.btnSendVerificationCode = Utils.castView(view, R.id.btn_send_verification_code, "field 'btnSendVerificationCode'", Button.class);
    viewSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendVerifyNewMobileVerificationRequest();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyNewMobileStepOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewMobile = null;
    target.btnSendVerificationCode = null;

    // The listener captures the activity, so removing it keeps the button from holding the
    // activity after unbind.
    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
  }
}
