/*
 * Holds the ImageView that is the whole splash fragment layout; getRoot meets ViewBinding by
 * returning it through getRootLayout.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSplashFragmentBinding implements ViewBinding {
  @NonNull
  private ImageView rootLayout;

  @NonNull
  public ImageView getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
