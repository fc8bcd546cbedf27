/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot forwards to getRootLayout, which
 * returns the rootView field without further work.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemInvestProtocolBottomSheetBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

}
