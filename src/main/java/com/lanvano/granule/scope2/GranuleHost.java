/*
 * Keeps the per-item state for one item under a fixed parent GranuleScope: the current granule,
 * its item view, the parent view group and the view binding. createScope copies that state into a
 * new ResolverScope, so the setters must run before it for their values to reach the scope. clear
 * drops those four references but keeps the parent scope and the qualifier, so the host can serve
 * another item.
 */
package com.lanvano.granule.scope2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvano.granule.inject.NoQualifierRegistry;
import com.lanvano.granule.inject.ScopedQualifier;
import com.lanvano.granule.inject.UnQualified;
import com.lanvano.granule.scope.GranuleComponent;
import com.lanvano.granule.scope.RendererHolder;

public final class GranuleHost implements RendererHolder.Renderer {

  private final @NonNull GranuleScope parentScope;
  /**
   * A single ScopedQualifier per host, starting as GranuleComponent with UnQualified.
   * ResolverScope calls reset on it to key a lookup to a granule class, so every scope created by
   * this host shares this one object.
   */
  private final @NonNull ScopedQualifier scopeRegistry = new ScopedQualifier(
      GranuleComponent.class,
      UnQualified.INSTANCE
  );

  private @Nullable GranuleComponent granule;
  private @Nullable View itemView;
  private @Nullable ViewGroup parentView;
  private @Nullable ViewBinding binding;

  public GranuleHost(@NonNull GranuleScope parentScope) {
    this.parentScope = parentScope;
  }

  @NonNull
  public final GranuleScope getParentScope() {
    return parentScope;
  }

  public final void setGranule(@Nullable GranuleComponent granule) {
    this.granule = granule;
  }

  public final @Nullable GranuleComponent getGranule() {
    return granule;
  }

  @NonNull
  public final ScopedQualifier getScopeRegistry() {
    return scopeRegistry;
  }

  /**
   * Returns null until setItemView runs, and again after clear.
   */
  public final View getItemView() {
    return itemView;
  }

  public final void setItemView(@NonNull View itemView) {
    this.itemView = itemView;
  }

  public final ViewGroup getParentView() {
    return parentView;
  }

  public final void setParentView(@NonNull ViewGroup parentView) {
    this.parentView = parentView;
  }

  public final ViewBinding getBinding() {
    return binding;
  }

  public final void setBinding(@NonNull ViewBinding binding) {
    this.binding = binding;
  }

  /**
   * parentScope and scopeRegistry are final and stay as they are.
   */
  public final void clear() {
    granule = null;
    itemView = null;
    parentView = null;
    binding = null;
  }

  /**
   * Each call returns a new scope holding the current values. Setter calls made later on the host
   * do not reach scopes that already exist.
   */
  public final @NonNull com.lanvano.granule.scope.GranuleScope createScope(@NonNull Class<?> granuleType) {
    ResolverScope resolverScope = new ResolverScope(
        this,
        granuleType,
        parentScope,
        NoQualifierRegistry.INSTANCE
    );
    {
      ViewGroup parentView = this.parentView;
      // The parent view is set only when present, while the binding and root view are passed even
      // when they are null.
      if (parentView != null) {
        resolverScope.setParentView(parentView);
      }
    }
    resolverScope.setBinding(binding);
    resolverScope.setRootView(itemView);
    return resolverScope;
  }

}
