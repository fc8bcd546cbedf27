/*
 * Copies the ten views of a gold pot asset row into the matching fields of its holder and clears
 * them again. bind looks each view up by resource id under source, then casts it to the type of
 * the field it is assigned to; unbind sets the same fields back to null. The quoted field name
 * passed with each id identifies the field in the error raised when a required view is missing.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ProductAssetsAdapter$GoldPotViewHoldItem$$ViewBinder<T extends ProductAssetsAdapter.GoldPotViewHoldItem> implements ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the holder's constructor, so every field is set before
   * onBindViewHolder touches it. findRequiredView throws rather than returning null, so the
   * inflated layout must contain all ten ids.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_deadline, "field 'tvDeadline'");
    target.tvDeadline = finder.castView(view, R.id.tv_deadline, "field 'tvDeadline'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.tv_value_label, "field 'tvValueLabel'");
    target.tvValueLabel = finder.castView(view, R.id.tv_value_label, "field 'tvValueLabel'");
    view = finder.findRequiredView(source, R.id.tv_return_rate, "field 'tvReturnRate'");
    target.tvReturnRate = finder.castView(view, R.id.tv_return_rate, "field 'tvReturnRate'");
    view = finder.findRequiredView(source, R.id.tv_return_rate_label, "field 'tvReturnRateLabel'");
    target.tvReturnRateLabel = finder.castView(view, R.id.tv_return_rate_label, "field 'tvReturnRateLabel'");
    view = finder.findRequiredView(source, R.id.tv_return_value, "field 'tvReturnValue'");
    target.tvReturnValue = finder.castView(view, R.id.tv_return_value, "field 'tvReturnValue'");
    view = finder.findRequiredView(source, R.id.tv_return_value_label, "field 'tvReturnValueLabel'");
    target.tvReturnValueLabel = finder.castView(view, R.id.tv_return_value_label, "field 'tvReturnValueLabel'");
    view = finder.findRequiredView(source, R.id.tv_product_status, "field 'tvProductStatus'");
    target.tvProductStatus = finder.castView(view, R.id.tv_product_status, "field 'tvProductStatus'");
    view = finder.findRequiredView(source, R.id.iv_sold_out, "field 'ivSoldOut'");
    // castView takes its target type from the assigned field, so this one resolves to ImageView
    // while the nine others resolve to TextView.
    target.ivSoldOut = finder.castView(view, R.id.iv_sold_out, "field 'ivSoldOut'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tvProductName = null;
    target.tvDeadline = null;
    target.tvValue = null;
    target.tvValueLabel = null;
    target.tvReturnRate = null;
    target.tvReturnRateLabel = null;
    target.tvReturnValue = null;
    target.tvReturnValueLabel = null;
    target.tvProductStatus = null;
    target.ivSoldOut = null;
  }
}
