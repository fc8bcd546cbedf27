/*
 * Exposes the root SwipeRefreshLayout of a view-binding object through ViewBinding; getRoot
 * returns the stored rootView field.
 */
package com.lanvano.yqg.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutFragmentHomeBinding implements ViewBinding {
  private SwipeRefreshLayout rootView;

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
