/*
 * Exposes a layout's ConstraintLayout root through ViewBinding; getRoot simply delegates to
 * getRootLayout, which returns the private rootLayout field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutCommonQuestionItemBinding implements ViewBinding {
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  private ConstraintLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
