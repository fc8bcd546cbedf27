/*
 * Presents a CardView root as a ViewBinding: getRoot forwards to getRootLayout, giving generic
 * callers the same object typed as View.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutPermissionDialogBinding implements ViewBinding {
  @NonNull
  private CardView rootLayout;

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public CardView getRootLayout() {
    return rootLayout;
  }
}
