/*
 * Holds the Toolbar that is the root of the normal toolbar layout; getRoot meets ViewBinding by
 * returning it through getRootLayout.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class LayoutToolbarNormalBinding implements ViewBinding {
  @NonNull
  private Toolbar rootLayout;

  @NonNull
  public Toolbar getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
