/*
 * Presents a ConstraintLayout root as a ViewBinding: getRoot forwards to getRootLayout and returns
 * the same object, typed as View for generic callers.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutMyServiceItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }
}
