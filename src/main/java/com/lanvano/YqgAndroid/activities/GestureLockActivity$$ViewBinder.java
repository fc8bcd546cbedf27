/*
 * Binds the gesture lock layout and the status text view onto GestureLockActivity's fields, fails
 * if either id is missing from source, and nulls both fields on unbind.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class GestureLockActivity$$ViewBinder<T extends com.lanvano.YqgAndroid.activities.GestureLockActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gll_gesture_lock, "field 'gllGestureLock'");
    target.gllGestureLock = finder.castView(view, R.id.gll_gesture_lock, "field 'gllGestureLock'");
    // The status view is bound in the same pass, so both fields are set before onCreate goes on to
    // use them.
    view = finder.findRequiredView(source, R.id.tv_current_status, "field 'tvCurrentStatus'");
    target.tvCurrentStatus = finder.castView(view, R.id.tv_current_status, "field 'tvCurrentStatus'");
  }

  @Override
  public void unbind(T target) {
    target.gllGestureLock = null;
    target.tvCurrentStatus = null;
  }
}
