/*
 * View-binding holder whose getRoot passes on the ConstraintLayout root from getRootView, widened
 * to View as the ViewBinding interface requires.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityCloseStepConfirmBinding implements ViewBinding {
   private ConstraintLayout rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public ConstraintLayout getRootView() {
      return this.rootView;
   }
}
