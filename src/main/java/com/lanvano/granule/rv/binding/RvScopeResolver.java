/*
 * Resolves a qualifier to a factory in three steps. It first looks up the adapter definitions by
 * the plain qualifier. If that fails, it looks them up by the qualifier scoped to this resolver's
 * granule type. As a last resort it asks the parent ItemScope. The scoped lookup reuses the
 * owner's shared ScopedQualifier instead of allocating one per call.
 */
package com.lanvano.granule.rv.binding;

import com.lanvano.granule.inject.HashQualifierRegistry;
import com.lanvano.granule.inject.NoQualifierRegistry;
import com.lanvano.granule.inject.Qualifier;
import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.rv.module.ItemScope;
import com.lanvano.granule.rv.module.ModuleScope;

import kotlin.jvm.functions.Function1;

public final class RvScopeResolver extends ItemScope {

    /**
     * Read once at construction from the owner's adapter scope, not from the adapterScope
     * argument; RvGranuleScope passes the same scope for both.
     */
    private final HashQualifierRegistry resolverCache;

    final RvGranuleScope owner;

    final Class<?> granuleType;

    RvScopeResolver(RvGranuleScope owner,
                    Class<?> granuleType,
                    ModuleScope adapterScope,
                    NoQualifierRegistry noQualifierRegistry) {
        super(adapterScope, noQualifierRegistry);

        this.owner = owner;
        this.granuleType = granuleType;
        resolverCache = owner.getAdapterScope().getDefinitions();
    }

    @Override
    public Function1 resolve(Qualifier qualifier) {
        // Same lookup as resolveFactory, with the generic type left unchecked.
        return resolveFactory(qualifier);
    }

    /**
     * 解析限定的对应的Factory
     *
     * @param qualifier 限定
     * @param <T> Factory的返回类型
     * @return 限定对应的Factory
     */
    public <T> Function1<Scope, T> resolveFactory(Qualifier qualifier) {
        Function1<Scope, T> factory = (Function1<Scope, T>) resolverCache.getFactory(qualifier);
        if (factory == null) {
            // reset rewrites the owner's shared qualifier in place, so its value is only
            // meaningful for this lookup and must not be kept.
            factory = (Function1<Scope, T>) resolverCache.getFactory(owner.getScopeCache()
                .reset(granuleType, qualifier));
            if (factory == null) {
                factory = (Function1<Scope, T>) super.resolve(qualifier);
            }
        }
        return factory;
    }
}
