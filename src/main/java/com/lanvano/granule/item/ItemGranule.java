/*
 * Holds one view, made by the given ItemView factory from this granule's scope at construction,
 * plus one render action that each onRender call invokes. The action starts as the shared no-op,
 * and both setOnBind and onUpdate replace it, so the last call wins.
 */
package com.lanvano.granule.item;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.lanvano.granule.scope.GranuleComponent;

/**
 * 简单的 item granule, View 由 ItemView 创建
 */
public class ItemGranule<V extends View> extends GranuleComponent {

  private final @NonNull V view;
  /**
   * Defaults to NoOpAction.INSTANCE, so onRender is harmless before any action is set.
   */
  private @NonNull Function0<Unit> onBind = NoOpAction.INSTANCE;

  protected ItemGranule(@NonNull ItemView<V> itemViewFactory) {
    this.view = itemViewFactory.createItemView(getGranuleScope());
  }

  @NonNull
  @Override public V getRootView() {
    return view;
  }

  public ItemGranule(@NonNull ItemView<V> itemViewFactory, @NonNull Function1<? super ItemGranule<V>, Unit> initializer) {
    this(itemViewFactory);
    // The initializer runs after the view is assigned, so it may call getRootView and set the
    // render action.
    initializer.invoke(this);
  }

  public final void setOnBind(@NonNull Function0<Unit> action) {
    onBind = action;
  }

  @Override
  public void onRender() {
    onBind.invoke();
  }

  /**
   * 与 setOnBind 相同, 设置 onRender 时执行的动作。
   */
  public final void onUpdate(@NonNull Function0<Unit> action) {
    // Writes the same field as setOnBind, replacing any earlier action.
    onBind = action;
  }
}
