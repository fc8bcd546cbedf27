/*
 * Binds the single accumulated-profit text view of the past-holdings summary header into
 * ViewHolderPastSummary and nulls it on unbind; bind throws if the layout lacks that id.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ProductAssetsAdapter$ViewHolderPastSummary$$ViewBinder<T extends ProductAssetsAdapter.ViewHolderPastSummary> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_accumulated_profit_value, "field 'tvAccumulatedProfitValue'");
    target.tvAccumulatedProfitValue = finder.castView(view, R.id.tv_accumulated_profit_value, "field 'tvAccumulatedProfitValue'");
  }

  /**
   * Clearing the one field drops the holder's reference to the header view.
   */
  @Override public void unbind(T target) {
    target.tvAccumulatedProfitValue = null;
  }
}
