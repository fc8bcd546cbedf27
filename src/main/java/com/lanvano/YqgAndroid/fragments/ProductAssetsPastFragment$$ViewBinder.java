/*
 * Sets the fragment's asset list and empty-message fields from views found by id in the inflated
 * layout, and nulls both on unbind so the fragment holds no view after its view is destroyed.
 */
package com.lanvano.YqgAndroid.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;

public class ProductAssetsPastFragment$$ViewBinder<T extends ProductAssetsPastFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView reports the quoted field name when the layout lacks this id, so the layout
    // must contain both views.
    target.rvProductAssetsRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_product_assets_recycler_view, "field 'rvProductAssetsRecyclerView'"), R.id.rv_product_assets_recycler_view, "field 'rvProductAssetsRecyclerView'");
    target.tvProductAssetNull = finder.castView((View) finder.findRequiredView(source, R.id.tv_product_asset_null, "field 'tvProductAssetNull'"), R.id.tv_product_asset_null, "field 'tvProductAssetNull'");
  }

  @Override public void unbind(T target) {
    target.rvProductAssetsRecyclerView = null;
    target.tvProductAssetNull = null;
  }
}
