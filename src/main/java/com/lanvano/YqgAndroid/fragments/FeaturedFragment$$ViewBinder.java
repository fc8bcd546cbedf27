/*
 * Binds a FeaturedFragment's banner pager. bind finds the required view with id ivp_advertise in
 * the source, casts it and stores it in the target's ivpAdvertise field, and unbind sets that
 * field back to null.
 */
package com.lanvano.YqgAndroid.fragments;

import android.view.View;

import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;

public class FeaturedFragment$$ViewBinder<T extends FeaturedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivpAdvertise = (InfiniteViewPagerWithIndicatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.ivp_advertise, "field 'ivpAdvertise'"), R.id.ivp_advertise, "field 'ivpAdvertise'");
  }

  @Override public void unbind(T target) {
    target.ivpAdvertise = null;
  }
}
