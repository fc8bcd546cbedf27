/*
 * Binds ExploreFragment's title bar and product list to their layout views by id, throwing if
 * either is missing or of the wrong type, and clears both fields on unbind.
 */
package com.lanvano.YqgAndroid.fragments;

import android.view.View;

import butterknife7.ButterKnife.Finder;
import butterknife7.ButterKnife.ViewBinder;

import com.lanvano.YqgAndroid.R;

public class ExploreFragment$$ViewBinder<T extends ExploreFragment> implements ViewBinder<T> {
  /**
   * No click listeners are attached here; tab clicks reach the fragment through the title-bar
   * listener set in setupTitleBar.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_product_list, "field 'rvProductList'");
    target.rvProductList = finder.castView(view, R.id.rv_product_list, "field 'rvProductList'");
    view = finder.findRequiredView(source, R.id.tbl_explore_fragment, "field 'tblExploreFragment'");
    target.tblExploreFragment = finder.castView(view, R.id.tbl_explore_fragment, "field 'tblExploreFragment'");
  }

  @Override public void unbind(T target) {
    target.rvProductList = null;
    target.tblExploreFragment = null;
  }
}
