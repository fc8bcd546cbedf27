/*
 * Wires the security center's views to its activity. bind looks up four required views by id and
 * stores three of them in target fields. It sets click listeners on the authentication, modify
 * password and gesture lock rows that call the matching jump methods, and unbind clears the three
 * stored fields.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class SecurityCenterActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.SecurityCenterActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // The description names both a field and a method because this one view fills rlAuthentication
    // and also receives the listener for jumpToVerifyIdentity.
    view = finder.findRequiredView(source, R.id.rl_authentication, "field 'rlAuthentication' and method 'jumpToVerifyIdentity'");
    target.rlAuthentication = finder.castView(view, R.id.rl_authentication, "field 'rlAuthentication'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToVerifyIdentity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verification, "field 'tvVerification'");
    target.tvVerification = finder.castView(view, R.id.tv_verification, "field 'tvVerification'");
    view = finder.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'jumpToModifyPassword'");
    target.rlModifyPassword = finder.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToModifyPassword();
      }
    });
    // The gesture lock row has no field and is looked up only to attach its listener, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_gesture_lock, "method 'jumpToGestureLock'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToGestureLock();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners stay on their views; only the activity's field references are cleared.
    target.rlAuthentication = null;
    target.tvVerification = null;
    target.rlModifyPassword = null;
  }
}
