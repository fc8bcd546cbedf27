/*
 * Implements ViewBinding for a LinearLayout root; getRoot goes through getRootLayout, which
 * returns the rootView field directly.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutAccumulativeProfitItemBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

}
