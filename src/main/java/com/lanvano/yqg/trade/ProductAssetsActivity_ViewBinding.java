/*
 * Connects ProductAssetsActivity's annotated fields to views in its layout. The constructor looks
 * up the three views in the source view by id and assigns them, failing if one is missing or of
 * the wrong type. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lanvano.yqg.trade;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvano.yqg.R;

public class ProductAssetsActivity_ViewBinding implements Unbinder {
  private ProductAssetsActivity target;

  public ProductAssetsActivity_ViewBinding(ProductAssetsActivity target, View source) {
    this.target = target;

    target.tlTabList = Utils.findRequiredViewAsType(source, R.id.tl_tab_list, "field 'tlTabList'", TabLayout.class);
    target.vpAssets = Utils.findRequiredViewAsType(source, R.id.vp_assets, "field 'vpAssets'", ViewPager.class);
    target.viewAsetsBorder = Utils.findRequiredView(source, R.id.view_assets_border, "field 'viewAsetsBorder'");
  }

  @Override
  public void unbind() {
    ProductAssetsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabList = null;
    target.vpAssets = null;
    target.viewAsetsBorder = null;
  }
}
