/*
 * Connects GestureLockV2Activity's annotated fields and click handlers to views found under the
 * source view, and undoes that in unbind. Each lookup is required, so a missing id or a view of
 * the wrong class throws at bind time. The three clickable texts get debounced listeners that call
 * the activity's handlers, and references to those views are kept so unbind can remove the
 * listeners after nulling the activity's fields.
 */
package com.lanvano.yqg.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;
import com.lanvano.yqg.widgets.lockView.CustomLockView;
import com.lanvano.yqg.widgets.lockView.LockIndicator;

public class GestureLockV2Activity_ViewBinding implements Unbinder {
  private GestureLockV2Activity target;

  private View viewSettingGestureLater;

  private View viewForgetGesture;

  private View viewPasswordVerification;

  public GestureLockV2Activity_ViewBinding(final GestureLockV2Activity target, View source) {
    this.target = target;

    View view;
    target.tvLockViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_lock_view_title, "field 'tvLockViewTitle'", TextView.class);
    target.liLockIndicator = Utils.findRequiredViewAsType(source, R.id.li_lock_indicator, "field 'liLockIndicator'", LockIndicator.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both in any failure message.
    view = Utils.findRequiredView(source, R.id.tv_setting_gesture_later, "field 'tvSettingGestureLater' and method 'settingGestureLatter'");
    target.tvSettingGestureLater = Utils.castView(view, R.id.tv_setting_gesture_later, "field 'tvSettingGestureLater'", TextView.class);
    viewSettingGestureLater = view;
    // The debouncing listener drops extra taps that arrive before the next frame, so a double tap
    // cannot finish the screen or open a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingGestureLatter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_gesture, "field 'tvForgetGesture' and method 'forgetGesture'");
    target.tvForgetGesture = Utils.castView(view, R.id.tv_forget_gesture, "field 'tvForgetGesture'", TextView.class);
    viewForgetGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetGesture();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_verification, "field 'tvPasswordVerification' and method 'passwordVerification'");
    target.tvPasswordVerification = Utils.castView(view, R.id.tv_password_verification, "field 'tvPasswordVerification'", TextView.class);
    viewPasswordVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordVerification();
      }
    });
    // The lock view is bound last and has no click handler; its behaviour is wired by the
    // activity's flow methods.
    target.clvLockView = Utils.findRequiredViewAsType(source, R.id.clv_lock_view, "field 'clvLockView'", CustomLockView.class);
  }

  @Override
  public void unbind() {
    GestureLockV2Activity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLockViewTitle = null;
    target.liLockIndicator = null;
    target.tvSettingGestureLater = null;
    target.tvForgetGesture = null;
    target.tvPasswordVerification = null;
    target.clvLockView = null;

    // Removing the listeners drops their hold on the activity through target, so the views no
    // longer reference it after unbinding.
    viewSettingGestureLater.setOnClickListener(null);
    viewSettingGestureLater = null;
    viewForgetGesture.setOnClickListener(null);
    viewForgetGesture = null;
    viewPasswordVerification.setOnClickListener(null);
    viewPasswordVerification = null;
  }
}
