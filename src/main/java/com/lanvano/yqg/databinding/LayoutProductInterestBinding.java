/*
 * Holds the NestedScrollView root of the product interest layout; getRoot meets the ViewBinding
 * contract by returning it through getRootLayout.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class LayoutProductInterestBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootLayout;

  @NonNull
  public NestedScrollView getRootLayout() {
    return rootLayout;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
