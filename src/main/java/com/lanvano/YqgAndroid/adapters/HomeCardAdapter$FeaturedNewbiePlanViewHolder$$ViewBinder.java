/*
 * Fills the newbie plan card holder's four text fields and its image field from the item view, and
 * clears all five on unbind.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapter$FeaturedNewbiePlanViewHolder$$ViewBinder<T extends HomeCardAdapter.FeaturedNewbiePlanViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_featured_card_name, "field 'tvFeaturedCardName'");
    target.tvFeaturedCardName = finder.castView(view, R.id.tv_featured_card_name, "field 'tvFeaturedCardName'");
    // R.id.tv_return_rate_per_year is also bound by the gold pot binder. This lookup stays within
    // this holder's own item view.
    view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    view = finder.findRequiredView(source, R.id.tv_lock_in_period, "field 'tvLockInPeriod'");
    target.tvLockInPeriod = finder.castView(view, R.id.tv_lock_in_period, "field 'tvLockInPeriod'");
    view = finder.findRequiredView(source, R.id.tv_period_symbol, "field 'tvPeriodSymbol'");
    target.tvPeriodSymbol = finder.castView(view, R.id.tv_period_symbol, "field 'tvPeriodSymbol'");
    // This field receives the card image that onBindViewHolder loads through ImageLoader.
    view = finder.findRequiredView(source, R.id.iv_featured_card, "field 'ivFeaturedCard'");
    target.ivFeaturedCard = finder.castView(view, R.id.iv_featured_card, "field 'ivFeaturedCard'");
  }

  @Override
  public void unbind(T target) {
    target.tvFeaturedCardName = null;
    target.tvReturnRatePerYear = null;
    target.tvLockInPeriod = null;
    target.tvPeriodSymbol = null;
    target.ivFeaturedCard = null;
  }
}
