/*
 * Implements ViewBinding for a LinearLayout root, with getRoot handing back whatever the rootView
 * field holds.
 */
package com.lanvano.yqg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutQuestionItemBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
