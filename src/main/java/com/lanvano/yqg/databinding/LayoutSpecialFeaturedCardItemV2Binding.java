/*
 * Exposes the root CardView of a view-binding object through ViewBinding; getRoot returns the
 * stored rootView field.
 */
package com.lanvano.yqg.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutSpecialFeaturedCardItemV2Binding implements ViewBinding {
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
