/*
 * Supplies the ViewBinding root as a ConstraintLayout: getRoot passes through getRootLayout, which
 * returns the rootView field unchanged.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemProductDetailTabBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

}
