/*
 * Fills and clears the six text views of a GoldPotProductPreviousViewHolder. bind looks up each
 * view by its resource id inside source and stores it on the matching field of the target holder.
 * unbind sets the same six fields back to null so the holder no longer refers to those views.
 * ButterKnife.bind in the holder's constructor is what leads to bind being called.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ProductPreviousAdapter$GoldPotProductPreviousViewHolder$$ViewBinder<T extends ProductPreviousAdapter.GoldPotProductPreviousViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, and the quoted field name
    // goes into that failure message. castView then casts the found view to the field's TextView
    // type. Each later field repeats this find-then-cast pair.
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_deadline, "field 'tvDeadline'");
    target.tvDeadline = finder.castView(view, R.id.tv_deadline, "field 'tvDeadline'");
    view = finder.findRequiredView(source, R.id.tv_capacity, "field 'tvCapacity'");
    target.tvCapacity = finder.castView(view, R.id.tv_capacity, "field 'tvCapacity'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    target.tvReturnRatePerYear = finder.castView(view, R.id.tv_return_rate_per_year, "field 'tvReturnRatePerYear'");
    view = finder.findRequiredView(source, R.id.tv_total_investor, "field 'tvTotalInvestor'");
    target.tvTotalInvestor = finder.castView(view, R.id.tv_total_investor, "field 'tvTotalInvestor'");
    view = finder.findRequiredView(source, R.id.tv_product_status, "field 'tvProductStatus'");
    target.tvProductStatus = finder.castView(view, R.id.tv_product_status, "field 'tvProductStatus'");
  }

  /**
   * Must clear exactly the fields that bind set; a field added to bind without a matching line
   * here stays referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.tvProductName = null;
    target.tvDeadline = null;
    target.tvCapacity = null;
    target.tvReturnRatePerYear = null;
    target.tvTotalInvestor = null;
    target.tvProductStatus = null;
  }
}
