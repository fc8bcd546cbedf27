/*
 * Exposes a RelativeLayout root through the ViewBinding interface; getRoot returns whatever
 * getRootLayout holds, typed only as View for generic callers.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNetworkTimeoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }
}
