/*
 * Binds the four text views of the current-holdings summary header into ViewHolderCurrentSummary
 * and clears them on unbind. Each view is found by resource id under source and cast to TextView,
 * the type the fields declare.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ProductAssetsAdapter$ViewHolderCurrentSummary$$ViewBinder<T extends ProductAssetsAdapter.ViewHolderCurrentSummary> implements ViewBinder<T> {
  /**
   * Runs inside the holder constructor. onBindViewHolder later writes the total value, its label,
   * the rate and the return into these fields, so each id must exist in the current summary layout
   * or findRequiredView throws.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_asset_value_current, "field 'tvTotalAssetValueCurrent'");
    target.tvTotalAssetValueCurrent = finder.castView(view, R.id.tv_total_asset_value_current, "field 'tvTotalAssetValueCurrent'");
    view = finder.findRequiredView(source, R.id.tv_total_asset_value_current_label, "field 'tvTotalAssetValueCurrentLabel'");
    target.tvTotalAssetValueCurrentLabel = finder.castView(view, R.id.tv_total_asset_value_current_label, "field 'tvTotalAssetValueCurrentLabel'");
    view = finder.findRequiredView(source, R.id.tv_total_return_rate_current, "field 'tvTotalReturnRateCurrent'");
    target.tvTotalReturnRateCurrent = finder.castView(view, R.id.tv_total_return_rate_current, "field 'tvTotalReturnRateCurrent'");
    view = finder.findRequiredView(source, R.id.tv_total_return_value_current, "field 'tvTotalReturnValueCurrent'");
    target.tvTotalReturnValueCurrent = finder.castView(view, R.id.tv_total_return_value_current, "field 'tvTotalReturnValueCurrent'");
  }

  /**
   * Resets the four fields to null, so the holder no longer points at the header views.
   */
  @Override public void unbind(T target) {
    target.tvTotalAssetValueCurrent = null;
    target.tvTotalAssetValueCurrentLabel = null;
    target.tvTotalReturnRateCurrent = null;
    target.tvTotalReturnValueCurrent = null;
  }
}
