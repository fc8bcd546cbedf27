/*
 * Implements ViewBinding for a Toolbar root, with getRoot handing back whatever the rootView field
 * holds.
 */
package com.lanvano.yqg.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class LayoutToolbarTabLayoutBinding implements ViewBinding {
  private Toolbar rootView;

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }
}
