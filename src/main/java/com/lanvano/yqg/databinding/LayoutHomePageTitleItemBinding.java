/*
 * Exposes the root ConstraintLayout of a view-binding object through ViewBinding; getRoot returns
 * the stored rootView field.
 */
package com.lanvano.yqg.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutHomePageTitleItemBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
