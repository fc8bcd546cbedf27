/*
 * Connects ChooseToUpdateActivity's four TextView fields to the update dialog's views for the
 * butterknife7 Finder. bind finds each required id in source and casts it into the matching target
 * field, using the quoted field name to report a missing view. unbind nulls the same four fields.
 * No listeners are attached here; the activity sets its own click listeners.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ChooseToUpdateActivity$$ViewBinder<T extends ChooseToUpdateActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.tv_update_log, "field 'tvUpdateLog'");
    target.tvUpdateLog = finder.castView(view, R.id.tv_update_log, "field 'tvUpdateLog'");
    view = finder.findRequiredView(source, R.id.tv_update_immediately, "field 'tvUpdateImmediately'");
    target.tvUpdateImmediately = finder.castView(view, R.id.tv_update_immediately, "field 'tvUpdateImmediately'");
    view = finder.findRequiredView(source, R.id.tv_update_later, "field 'tvUpdateLater'");
    target.tvUpdateLater = finder.castView(view, R.id.tv_update_later, "field 'tvUpdateLater'");
  }

  @Override public void unbind(T target) {
    target.tvVersionName = null;
    target.tvUpdateLog = null;
    target.tvUpdateImmediately = null;
    target.tvUpdateLater = null;
  }
}
