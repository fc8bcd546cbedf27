/*
 * Implements ViewBinding for a TextView root, with getRoot handing back whatever the rootView
 * field holds.
 */
package com.lanvano.yqg.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSpinnerListItemBinding implements ViewBinding {
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
