/*
 * A Scope with no registry of its own passed to super, which instead keeps a separate
 * ScopedQualifierRegistry. registerAll adds each DefinitionInfo to it in list order.
 */
package com.lanvano.granule.scope2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.granule.inject.DefinitionInfo;
import com.lanvano.granule.inject.HashQualifierRegistry;
import com.lanvano.granule.inject.Scope;

import java.util.List;

public final class GranuleScope extends Scope {
  
  /**
   * ResolverScope reads this registry through the host's parent scope and checks it before its own
   * resolution.
   */
  private final @NonNull HashQualifierRegistry scopedRegistry = new ScopedQualifierRegistry();

  public GranuleScope() {
    super(null, null);
  }

  public GranuleScope(@Nullable Scope parentScope) {
    super(parentScope, null);
  }

  public final @NonNull HashQualifierRegistry getScopedRegistry() {
    return scopedRegistry;
  }

  public final void registerAll(@NonNull List<? extends DefinitionInfo<?>> list) {
    for (DefinitionInfo<?> definitionInfo : list) {
      getScopedRegistry().register(definitionInfo);
    }
  }
}
