/*
 * Binds the banner holder's pager field to R.id.ivp_banner when ButterKnife.bind runs on the
 * holder, and clears it again on unbind.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapter$BannerViewHolder$$ViewBinder<T extends HomeCardAdapter.BannerViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A layout without this ID fails here, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.ivp_banner, "field 'ivpBanner'");
    target.ivpBanner = finder.castView(view, R.id.ivp_banner, "field 'ivpBanner'");
  }

  @Override
  public void unbind(T target) {
    target.ivpBanner = null;
  }
}
