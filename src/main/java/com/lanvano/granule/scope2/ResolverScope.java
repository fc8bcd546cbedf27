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
  private final @NonNull HashQualifierRegistry registry2;
  
  ResolverScope(
      @NonNull GranuleHost host,
      @NonNull Class<?> cls,
      @NonNull com.lanvano.granule.scope2.GranuleScope parentScope, 
      @NonNull NoQualifierRegistry registry
  ) {
    super(parentScope, registry);
    this.host = host;
    this.cls = cls;
    
    // Lookups use the parent scope's registry2, not the registry handed to super.
    registry2 = host.getParentScope().getRegistry2();
  }

  // 依次查找: 原 qualifier, 限定到 cls 的 qualifier, 最后交给父类
  @Override public <T> @Nullable Function1<Scope, T> resolve(@NonNull Qualifier qualifier) {

    Function1<Scope, T> factory1 = registry2.getFactory(qualifier);
    if (factory1 != null) {
      return factory1;
    }
    // The second lookup keys the same qualifier to cls through the host's ScopedQualifier.
    Qualifier qualifier2 = host.getScopeRegistry().reset(cls, qualifier);
    Function1<Scope, T> factory2 = (Function1<Scope, T>) registry2.getFactory(qualifier2);

    // ViewScope's own resolution gets the original qualifier only when both registry2 lookups
    // miss.
    return factory2 != null ? factory2 : super.resolve(qualifier);
  }
}
