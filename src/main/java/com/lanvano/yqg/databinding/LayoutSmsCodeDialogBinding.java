/*
 * Holds the FrameLayout root of the SMS code dialog layout; getRoot meets the ViewBinding contract
 * by returning it through getRootLayout.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSmsCodeDialogBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
