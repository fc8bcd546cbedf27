/*
 * Exposes a LinearLayout root to ViewBinding users, with getRoot forwarding to getRootLayout,
 * which returns the stored rootView field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutActivityBindCardInfoBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

}
