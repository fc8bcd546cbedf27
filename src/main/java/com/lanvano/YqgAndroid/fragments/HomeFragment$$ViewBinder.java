/*
 * Binds a HomeFragment's card list. bind finds the required view with id rv_featured_product_card,
 * casts it to RecyclerView and stores it in rvFeaturedProductCard, and unbind sets that field back
 * to null.
 */
package com.lanvano.YqgAndroid.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvano.YqgAndroid.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rvFeaturedProductCard = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_featured_product_card, "field 'rvFeaturedProductCard'"), R.id.rv_featured_product_card, "field 'rvFeaturedProductCard'");
  }

  @Override public void unbind(T target) {
    target.rvFeaturedProductCard = null;
  }
}
