/*
 * View-binding holder whose NestedScrollView root is returned typed by getRootView and as a View
 * by getRoot, which delegates to it.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityLoginCommonQuestionBinding implements ViewBinding {
   private NestedScrollView rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public NestedScrollView getRootView() {
      return this.rootView;
   }
}
