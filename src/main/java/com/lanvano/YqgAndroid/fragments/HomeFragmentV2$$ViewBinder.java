/*
 * Copies the featured card RecyclerView from the inflated layout into the fragment's field on
 * bind, and nulls it on unbind so the fragment holds no view afterwards.
 */
package com.lanvano.YqgAndroid.fragments;

import android.view.View;

import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;

public class HomeFragmentV2$$ViewBinder<T extends HomeFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rvFeaturedProductCard = finder.castView((View) finder.findRequiredView(source, R.id.rv_featured_product_card, "field 'rvFeaturedProductCard'"), R.id.rv_featured_product_card, "field 'rvFeaturedProductCard'");
  }

  @Override public void unbind(T target) {
    target.rvFeaturedProductCard = null;
  }
}
