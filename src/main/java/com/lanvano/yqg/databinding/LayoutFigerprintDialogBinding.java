/*
 * Exposes a layout's CardView root through ViewBinding; getRoot simply delegates to getRootLayout,
 * which returns the private rootLayout field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutFigerprintDialogBinding implements ViewBinding {
  public CardView getRootLayout() {
    return rootLayout;
  }

  private CardView rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }
}
