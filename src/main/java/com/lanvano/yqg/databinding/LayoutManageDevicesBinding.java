/*
 * Presents a LinearLayout root as a ViewBinding: getRoot forwards to getRootLayout, giving generic
 * callers the same object typed as View.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutManageDevicesBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }
}
