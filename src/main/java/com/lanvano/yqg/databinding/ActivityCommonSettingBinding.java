/*
 * View-binding holder with a LinearLayout root; getRoot delegates to getRootView and hands the
 * same root back as a View.
 */
package com.lanvano.yqg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityCommonSettingBinding implements ViewBinding {
   private LinearLayout rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }
}
