/*
 * Fills the eight view fields of the MeigubaoViewHolderItem row holder from its inflated layout
 * and clears them again. bind finds each view by resource id under source and casts it to the
 * field's declared type: a LinearLayout for the first field and TextView for the rest. unbind
 * resets all eight fields to null.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ProductAssetsAdapter$MeigubaoViewHolderItem$$ViewBinder<T extends ProductAssetsAdapter.MeigubaoViewHolderItem> implements ViewBinder<T> {
  /**
   * Runs from the holder constructor before ActivityHelper.inject is called there, so
   * tvIconGuaranteed is already set when that call receives the holder. Any id absent from the
   * layout makes findRequiredView throw.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_principal_direction, "field 'llPrincipalDirection'");
    target.llPrincipalDirection = finder.castView(view, R.id.ll_principal_direction, "field 'llPrincipalDirection'");
    view = finder.findRequiredView(source, R.id.tv_meigubao_name, "field 'tvMeigubaoName'");
    target.tvMeigubaoName = finder.castView(view, R.id.tv_meigubao_name, "field 'tvMeigubaoName'");
    view = finder.findRequiredView(source, R.id.tv_floating_market_value, "field 'tvFloatingMarketValue'");
    target.tvFloatingMarketValue = finder.castView(view, R.id.tv_floating_market_value, "field 'tvFloatingMarketValue'");
    view = finder.findRequiredView(source, R.id.tv_floating_asset_rate, "field 'tvFloatingAssetRate'");
    target.tvFloatingAssetRate = finder.castView(view, R.id.tv_floating_asset_rate, "field 'tvFloatingAssetRate'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tv_floating_market_value_label, "field 'tvFloatingMarkedValueLabel'");
    // The field name is spelled differently from its id, and the description string follows the
    // field, so an error message names tvFloatingMarkedValueLabel.
    target.tvFloatingMarkedValueLabel = finder.castView(view, R.id.tv_floating_market_value_label, "field 'tvFloatingMarkedValueLabel'");
    view = finder.findRequiredView(source, R.id.tv_floating_profit_and_loss_label, "field 'tvFloatingProfitAndLossLabel'");
    target.tvFloatingProfitAndLossLabel = finder.castView(view, R.id.tv_floating_profit_and_loss_label, "field 'tvFloatingProfitAndLossLabel'");
    view = finder.findRequiredView(source, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
    target.tvIconGuaranteed = finder.castView(view, R.id.tv_icon_guaranteed, "field 'tvIconGuaranteed'");
  }

  /**
   * Clears exactly the fields that bind assigned, which releases the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.llPrincipalDirection = null;
    target.tvMeigubaoName = null;
    target.tvFloatingMarketValue = null;
    target.tvFloatingAssetRate = null;
    target.tvEndDate = null;
    target.tvFloatingMarkedValueLabel = null;
    target.tvFloatingProfitAndLossLabel = null;
    target.tvIconGuaranteed = null;
  }
}
