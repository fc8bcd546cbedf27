/*
 * Makes a RelativeLayout root available via ViewBinding: getRoot calls getRootLayout, which hands
 * back the rootView field.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemOccupationBottomSheetBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

}
