/*
 * Exposes a ConstraintLayout root via ViewBinding, with getRoot delegating to getRootLayout, which
 * returns the rootView field as stored.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutAssetsItemBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

}
