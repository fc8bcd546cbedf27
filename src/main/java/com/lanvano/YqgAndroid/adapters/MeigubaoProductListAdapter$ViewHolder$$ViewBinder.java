/*
 * Wires the eight TextView fields of a product-list row holder to views in its layout by resource
 * id, and clears them again. bind looks up each view in source and casts it into the matching
 * target field, and unbind sets the same eight fields back to null.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

/**
 * T can be any ViewHolder subclass, since only the fields declared on
 * MeigubaoProductListAdapter.ViewHolder are touched.
 */
public class MeigubaoProductListAdapter$ViewHolder$$ViewBinder<T extends MeigubaoProductListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_current_stock_price, "field 'tvCurrentStockPrice'");
    target.tvCurrentStockPrice = finder.castView(view, R.id.tv_current_stock_price, "field 'tvCurrentStockPrice'");
    view = finder.findRequiredView(source, R.id.tv_ups_and_downs, "field 'tvUpAndDowns'");
    target.tvUpAndDowns = finder.castView(view, R.id.tv_ups_and_downs, "field 'tvUpAndDowns'");
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.tv_volume, "field 'tvVolume'");
    view = finder.findRequiredView(source, R.id.tv_time_remaining, "field 'tvTimeRemaining'");
    target.tvTimeRemaining = finder.castView(view, R.id.tv_time_remaining, "field 'tvTimeRemaining'");
    view = finder.findRequiredView(source, R.id.tv_remaining_invest_amount, "field 'tvRemainingInvestValue'");
    target.tvRemainingInvestValue = finder.castView(view, R.id.tv_remaining_invest_amount, "field 'tvRemainingInvestValue'");
    view = finder.findRequiredView(source, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
    target.tvIconGuaranteed = finder.castView(view, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
    view = finder.findRequiredView(source, R.id.tv_icon_time_remaining, "field 'tvIconTimeRemaining'");
    target.tvIconTimeRemaining = finder.castView(view, R.id.tv_icon_time_remaining, "field 'tvIconTimeRemaining'");
  }

  /**
   * Clears every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvProductName = null;
    target.tvCurrentStockPrice = null;
    target.tvUpAndDowns = null;
    target.tvVolume = null;
    target.tvTimeRemaining = null;
    target.tvRemainingInvestValue = null;
    target.tvIconGuaranteed = null;
    target.tvIconTimeRemaining = null;
  }
}
