/*
 * View-binding holder exposing a NestedScrollView root: getRootView returns it typed, and getRoot
 * returns the same object as a View.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCloseStepOneBinding implements ViewBinding {
   private NestedScrollView rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public NestedScrollView getRootView() {
      return this.rootView;
   }
}
