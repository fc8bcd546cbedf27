/*
 * Supplies a LinearLayout as the ViewBinding root; getRoot calls getRootLayout, which returns the
 * rootView field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutBadgeBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

}
