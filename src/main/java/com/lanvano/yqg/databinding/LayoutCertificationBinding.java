/*
 * Exposes a layout's LinearLayout root through ViewBinding; getRoot simply delegates to
 * getRootLayout, which returns the private rootLayout field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutCertificationBinding implements ViewBinding {
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  private LinearLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
