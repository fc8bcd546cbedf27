/*
 * Connects the splash activity's layout views to its fields and its two clickable text areas to
 * its click methods, following ButterKnife's binder contract. bind looks up each view by resource
 * id in the source, casts it to the field's type and assigns it. unbind clears the same six fields
 * so the activity stops holding the views. bind must run after the layout is set, because
 * findRequiredView fails when an id is absent.
 */
package com.lanvano.YqgAndroid.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvano.YqgAndroid.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_splash, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_splash, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_left_area, "field 'tvLeftArea' and method 'leftAreaClick'");
    target.tvLeftArea = finder.castView(view, R.id.tv_left_area, "field 'tvLeftArea'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the left area does not skip a page or open the main page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.leftAreaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_area, "field 'tvRightArea' and method 'rightAreaClick'");
    target.tvRightArea = finder.castView(view, R.id.tv_right_area, "field 'tvRightArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rightAreaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_page1_indicator, "field 'ivPage1Indicator'");
    target.ivPage1Indicator = finder.castView(view, R.id.iv_page1_indicator, "field 'ivPage1Indicator'");
    view = finder.findRequiredView(source, R.id.iv_page2_indicator, "field 'ivPage2Indicator'");
    target.ivPage2Indicator = finder.castView(view, R.id.iv_page2_indicator, "field 'ivPage2Indicator'");
    view = finder.findRequiredView(source, R.id.iv_page3_indicator, "field 'ivPage3Indicator'");
    target.ivPage3Indicator = finder.castView(view, R.id.iv_page3_indicator, "field 'ivPage3Indicator'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvLeftArea = null;
    target.tvRightArea = null;
    target.ivPage1Indicator = null;
    target.ivPage2Indicator = null;
    target.ivPage3Indicator = null;
  }
}
