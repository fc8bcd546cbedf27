/*
 * Implements ViewBinding for a FrameLayout root, with getRoot handing back whatever the rootView
 * field holds.
 */
package com.lanvano.yqg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTabWithIndicatorBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
