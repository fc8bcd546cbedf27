/*
 * Binds the footer holder's tvGuaranteedInfo text view to R.id.tv_guaranteed_info, and nulls it on
 * unbind.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class HomeCardAdapter$GuaranteedViewHolder$$ViewBinder<T extends HomeCardAdapter.GuaranteedViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_guaranteed_info, "field 'tvGuaranteedInfo'");
    target.tvGuaranteedInfo = finder.castView(view, R.id.tv_guaranteed_info, "field 'tvGuaranteedInfo'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field keeps the holder from holding on to the view after unbinding.
    target.tvGuaranteedInfo = null;
  }
}
