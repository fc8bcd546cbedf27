/*
 * Binds the splash page fragment's single image view from its inflated view and clears that field
 * again on unbind; the fragment calls bind with the inflated root as source, so the lookup
 * searches that view tree only.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class SplashActivity$SplashFragment$$ViewBinder<T extends SplashActivity.SplashFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash_image, "field 'ivSplashImage'");
    target.ivSplashImage = finder.castView(view, R.id.iv_splash_image, "field 'ivSplashImage'");
  }

  @Override public void unbind(T target) {
    target.ivSplashImage = null;
  }
}
