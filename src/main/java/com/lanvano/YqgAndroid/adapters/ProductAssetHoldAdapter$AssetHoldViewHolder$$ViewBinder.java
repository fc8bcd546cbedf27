/*
 * Wires the three view fields of an asset-hold row holder by resource id: bind finds each view in
 * source and casts it to the field's type, and unbind sets all three back to null. The ids match
 * the @Bind annotations on ProductAssetHoldAdapter.AssetHoldViewHolder.
 */
package com.lanvano.YqgAndroid.adapters;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ProductAssetHoldAdapter$AssetHoldViewHolder$$ViewBinder<T extends ProductAssetHoldAdapter.AssetHoldViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rl_product, "field 'rlProduct'");
    target.rlProduct = finder.castView(view, R.id.rl_product, "field 'rlProduct'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_hold, "field 'tvProductHold'");
    target.tvProductHold = finder.castView(view, R.id.tv_product_hold, "field 'tvProductHold'");
  }

  @Override public void unbind(T target) {
    target.rlProduct = null;
    target.tvProductName = null;
    target.tvProductHold = null;
  }
}
