/*
 * Holds the ConstraintLayout root of the SMS verify layout; getRoot meets the ViewBinding contract
 * by returning it through getRootLayout.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutSmsVerifyBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
