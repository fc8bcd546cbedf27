/*
 * View-binding holder for a CardView root; getRoot delegates to getRootView and returns the same
 * object as a plain View.
 */
package com.lanvano.yqg.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemBannerViewBinding implements ViewBinding {
   private CardView rootView;

   @Override
   public View getRoot() {
      return this.getRootView();
   }

   public CardView getRootView() {
      return this.rootView;
   }
}
