package com.lanvano.granule.scope2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;
import com.lanvano.granule.inject.HashQualifierRegistry;
import com.lanvano.granule.inject.NoQualifierRegistry;
import com.lanvano.granule.inject.Qualifier;
import com.lanvano.granule.inject.Scope;

public final class ResolverScope extends com.lanvano.granule.scope.GranuleScope {

  final @NonNull GranuleHost host;
  final @NonNull Class<?> cls;
  private final @NonNull HashQualifierRegistry scopedRegistry;
  
  ResolverScope(
      @NonNull GranuleHost host,
      @NonNull Class<?> cls,
      @NonNull com.lanvano.granule.scope2.GranuleScope parentScope, 
      @NonNull NoQualifierRegistry registry
  ) {
    super(parentScope, registry);
    this.host = host;
    this.cls = cls;
    
    // Lookups use the parent scope's scopedRegistry, not the registry handed to super.
    scopedRegistry = host.getParentScope().getScopedRegistry();
  }

  // 依次查找: 原 qualifier, 限定到 cls 的 qualifier, 最后交给父类
  @Override public <T> @Nullable Function1<Scope, T> resolve(@NonNull Qualifier qualifier) {

    Function1<Scope, T> factory = scopedRegistry.getFactory(qualifier);
    if (factory != null) {
      return factory;
    }
    // The second lookup keys the same qualifier to cls through the host's ScopedQualifier.
    Qualifier scopedQualifier = host.getScopeRegistry().reset(cls, qualifier);
    Function1<Scope, T> scopedFactory = (Function1<Scope, T>) scopedRegistry.getFactory(scopedQualifier);

    // ViewScope's own resolution gets the original qualifier only when both scopedRegistry lookups
    // miss.
    return scopedFactory != null ? scopedFactory : super.resolve(qualifier);
  }
}
