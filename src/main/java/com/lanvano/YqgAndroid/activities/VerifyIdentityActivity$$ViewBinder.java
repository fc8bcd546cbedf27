/*
 * Looks up three views of VerifyIdentityActivity by id, stores them in the activity's fields, and
 * sends clicks on the confirm view to confirmVerifyIdentity. unbind clears those same fields so
 * the activity no longer holds the views.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;
import butterknife7.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class VerifyIdentityActivity$$ViewBinder<T extends VerifyIdentityActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_id_number, "field 'etIdNumber'");
    target.etIdNumber = finder.castView(view, R.id.et_id_number, "field 'etIdNumber'");
    // One lookup serves both the tvConfirm field and the click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirmVerifyIdentity'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmVerifyIdentity();
      }
    });
  }

  /**
   * Nulls exactly the three fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.etRealName = null;
    target.etIdNumber = null;
    target.tvConfirm = null;
  }
}
