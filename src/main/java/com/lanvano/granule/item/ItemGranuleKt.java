package com.lanvano.granule.item;

import android.view.View;

import androidx.annotation.NonNull;

import c.Unit;
import c.f.a.Function1;

public final class ItemGranuleKt {

  /**
   * 创建ItemGranule。
   * 泛型T 标识 ItemView 类型
   */
  public static final <T extends View> ItemGranule<T> createItem(
      @NonNull
          ItemView<T> viewFactory,
      @NonNull
          Function1<? super ItemGranule<T>, Unit> initializer) {
    // The initializer runs inside the constructor, before the granule is returned.
    return new ItemGranule<>(viewFactory, initializer);
  }

  /**
   * 基于View创建ItemGranule.
   */
  public static final <T extends View> ItemGranule<T> createItemFromView(
      @NonNull
          T itemView,
      @NonNull Function1<? super ItemGranule<T>, Unit> initializer
  ) {
    // Adapts an already built view to the factory form that createItem expects.
    return createItem(ItemView.Companion.of(itemView), initializer);
  }

}
