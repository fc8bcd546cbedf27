/*
 * Presents a RelativeLayout as the ViewBinding root, with getRoot forwarding to getRootLayout,
 * which returns the rootView field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutAccumulativeProfitBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

}
