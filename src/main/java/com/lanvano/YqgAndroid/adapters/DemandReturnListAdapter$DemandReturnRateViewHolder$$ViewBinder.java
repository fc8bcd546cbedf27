/*
 * Attaches a DemandReturnRateViewHolder to its row views. bind looks up the progress bar, the date
 * text and the amount text in source by resource id, casts each one and stores it in the holder's
 * matching field. Each lookup passes a field description to findRequiredView, which ButterKnife
 * puts in the error it throws when a view is missing.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class DemandReturnListAdapter$DemandReturnRateViewHolder$$ViewBinder<T extends DemandReturnListAdapter.DemandReturnRateViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_demand_return, "field 'pbDemandReturn'");
    target.pbDemandReturn = finder.castView(view, R.id.pb_demand_return, "field 'pbDemandReturn'");
    view = finder.findRequiredView(source, R.id.tv_demand_return_date, "field 'tvDemandReturnDate'");
    target.tvDemandReturnDate = finder.castView(view, R.id.tv_demand_return_date, "field 'tvDemandReturnDate'");
    view = finder.findRequiredView(source, R.id.tv_demand_return_amount, "field 'tvDemandReturnAmount'");
    target.tvDemandReturnAmount = finder.castView(view, R.id.tv_demand_return_amount, "field 'tvDemandReturnAmount'");
  }

  /**
   * Undoes bind: afterwards all three view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.pbDemandReturn = null;
    target.tvDemandReturnDate = null;
    target.tvDemandReturnAmount = null;
  }
}
