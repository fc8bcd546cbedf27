/*
 * View-binding holder whose RelativeLayout root is returned typed by getRootView and as a View by
 * getRoot, which delegates to it.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemBottomSheetBinding implements ViewBinding {
   private RelativeLayout rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public RelativeLayout getRootView() {
      return this.rootView;
   }
}
