/*
 * Holds the LinearLayout root of the web page fragment layout; getRoot meets the ViewBinding
 * contract by returning it through getRootLayout.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutWebpageFragmentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
