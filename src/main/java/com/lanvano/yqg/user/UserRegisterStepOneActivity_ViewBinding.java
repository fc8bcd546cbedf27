/*
 * Connects UserRegisterStepOneActivity's annotated fields and click methods to views found under a
 * source view. The constructor looks up each required view by id, casts it, assigns it to the
 * activity's field, and hooks the next-step button and login link to sendVerificationCode and
 * jumpUserLogin through debouncing listeners. unbind then clears those fields and listeners, and
 * may run only once.
 */
package com.lanvano.yqg.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class UserRegisterStepOneActivity_ViewBinding implements Unbinder {
  private UserRegisterStepOneActivity target;

  private View btnNextStepView;

  private View tvGotoLoginView;

  /**
   * A required view missing from source, or of the wrong type, makes the lookup throw instead of
   * leaving the field null.
   */
  public UserRegisterStepOneActivity_ViewBinding(UserRegisterStepOneActivity target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'sendVerificationCode'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    // Kept so unbind can remove this listener later.
    btnNextStepView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_login, "field 'tvGotoLogin' and method 'jumpUserLogin'");
    target.tvGotoLogin = Utils.castView(view, R.id.tv_goto_login, "field 'tvGotoLogin'", TextView.class);
    tvGotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.jumpUserLogin();
      }
    });
    target.clRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.cl_register_protocol, "field 'clRegisterProtocol'", ConstraintLayout.class);
    // This id comes from a different R class than the other views.
    target.cbRegisterProtocol = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.cb_register_protocol, "field 'cbRegisterProtocol'", CheckBox.class);
    target.tvRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'tvRegisterProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRegisterStepOneActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.btnNextStep = null;
    target.tvGotoLogin = null;
    target.clRegisterProtocol = null;
    target.cbRegisterProtocol = null;
    target.tvRegisterProtocol = null;

    // Removing listeners drops the views' references to the activity.
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    tvGotoLoginView.setOnClickListener(null);
    tvGotoLoginView = null;
  }
}
