/*
 * Exposes a layout's RelativeLayout root through ViewBinding; getRoot simply delegates to
 * getRootLayout, which returns the private rootLayout field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutInvestDetailBinding implements ViewBinding {
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  private RelativeLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
