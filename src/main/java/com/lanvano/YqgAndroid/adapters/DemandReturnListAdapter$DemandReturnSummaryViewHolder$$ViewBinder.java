/*
 * Fills the two amount fields of a DemandReturnSummaryViewHolder, monthly and total, from source.
 * Each view is found by resource id, and the lookup fails with the given field description if the
 * view is absent. The view is then cast to the field's type, and unbind sets both fields back to
 * null.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class DemandReturnListAdapter$DemandReturnSummaryViewHolder$$ViewBinder<T extends DemandReturnListAdapter.DemandReturnSummaryViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_monthly_return_amount, "field 'tvMonthlyReturnAmount'");
    target.tvMonthlyReturnAmount = finder.castView(view, R.id.tv_monthly_return_amount, "field 'tvMonthlyReturnAmount'");
    view = finder.findRequiredView(source, R.id.tv_total_return_amount, "field 'tvTotalReturnAmount'");
    target.tvTotalReturnAmount = finder.castView(view, R.id.tv_total_return_amount, "field 'tvTotalReturnAmount'");
  }

  @Override public void unbind(T target) {
    target.tvMonthlyReturnAmount = null;
    target.tvTotalReturnAmount = null;
  }
}
