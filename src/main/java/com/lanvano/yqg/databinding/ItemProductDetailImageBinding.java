/*
 * Returns a ConstraintLayout root to ViewBinding callers; getRoot relies on getRootLayout, which
 * returns the value held in rootView.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemProductDetailImageBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

}
