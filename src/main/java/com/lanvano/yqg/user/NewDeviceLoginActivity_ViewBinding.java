/*
 * Finds the activity's four views under a root view, assigns them to its fields, and connects the
 * two buttons to getVerificationCode and verify through debouncing click listeners. unbind undoes
 * all of it, and it can run only once.
 */
package com.lanvano.yqg.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class NewDeviceLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; after that, a second unbind throws.
   */
  private NewDeviceLoginActivity activity;

  /**
   * Both views are kept only so that unbind can remove their click listeners.
   */
  private View getCodeButtonClickListenerView;

  private View loginButtonView;

  public NewDeviceLoginActivity_ViewBinding(final NewDeviceLoginActivity activity, View source) {
    this.activity = activity;

    //noinspection all
    activity.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // findRequiredViewAsType fails with an exception naming the field if the view is missing or
    // has the wrong type.
    activity.etVerificationCode = Utils.findRequiredViewAsType(source, com.lanvano.YqgAndroid.R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    View getCodeButtonView;
    //noinspection all
    activity.btnGetVerificationCode = Utils.castView(getCodeButtonView = Utils.findRequiredView(source, com.lanvano.YqgAndroid.R.id.btn_get_verification_code, "field 'btnGetVerificationCode' and method 'getVerificationCode'"), com.lanvano.YqgAndroid.R.id.btn_get_verification_code, "field 'btnGetVerificationCode'", Button.class);
    getCodeButtonClickListenerView = getCodeButtonView;
    // The debouncing listener filters rapid repeated clicks before the call reaches the activity,
    // on top of the activity's own isFastDoubleClick check.
    getCodeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.getVerificationCode();
      }
    });

    View loginButtonView;
    //noinspection all
    activity.btnLogin = Utils.castView(loginButtonView = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'verify'"), R.id.btn_login, "field 'btnLogin'", Button.class);
    this.loginButtonView = loginButtonView;
    loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.verify();
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceLoginActivity activity = this.activity;
    // The field is cleared before the views, so a repeated call fails at the check above instead
    // of clearing the fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tvPhoneNumber = null;
    activity.etVerificationCode = null;
    activity.btnGetVerificationCode = null;
    activity.btnLogin = null;

    // Removing the listeners drops the views' references to the activity held by these anonymous
    // classes.
    getCodeButtonClickListenerView.setOnClickListener(null);
    getCodeButtonClickListenerView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
