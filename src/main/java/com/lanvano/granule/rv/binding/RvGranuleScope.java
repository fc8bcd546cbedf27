/*
 * Renderer that holds the adapter-level ModuleScope, a parent view and the current granule. It
 * also creates RvScopeResolver instances per granule type. Each resolver receives this object as
 * owner, the adapter scope and NoQualifierRegistry, and is handed the parent view current at
 * creation. setParentView therefore has to run before createScope for the resolver to get the
 * view. Every resolver built here shares scopeCache.
 */
package com.lanvano.granule.rv.binding;

import android.view.ViewGroup;

import com.lanvano.granule.inject.NoQualifierRegistry;
import com.lanvano.granule.inject.ScopedQualifier;
import com.lanvano.granule.inject.UnQualified;
import com.lanvano.granule.rv.module.ItemScope;
import com.lanvano.granule.rv.module.ModuleScope;
import com.lanvano.granule.scope.GranuleComponent;
import com.lanvano.granule.scope.RendererHolder;

import kotlin.jvm.internal.Intrinsics;

public final class RvGranuleScope implements RendererHolder.Renderer {

    private final ModuleScope adapterScope;

    private ViewGroup parentView;

    private GranuleComponent granule;

    public RvGranuleScope(ModuleScope adapterScope) {
        this.adapterScope = adapterScope;
    }

    public final ScopedQualifier getScopeCache() {
        return scopeCache;
    }

    /**
     * A single ScopedQualifier shared by all resolvers of this scope. RvScopeResolver resets it on
     * each lookup, so it only holds the last granule type and qualifier.
     */
    private final ScopedQualifier scopeCache =
            new ScopedQualifier(GranuleComponent.class,
                UnQualified.INSTANCE);

    public final ModuleScope getAdapterScope() {
        return adapterScope;
    }

    public final void setGranule(GranuleComponent granule) {
        this.granule = granule;
    }

    public final GranuleComponent getGranule() {
        return granule;
    }

    public final void setParentView(ViewGroup parentView) {
        // Rejects null, although the field stays null until the first call.
        Intrinsics.checkNotNullParameter(parentView, "parentView");
        this.parentView = parentView;
    }

    public final ItemScope createScope(Class<?> granuleType) {
        Intrinsics.checkNotNullParameter(granuleType, "granuleType");
        // A new resolver is built on each call; nothing here caches it.
        RvScopeResolver resolver = new RvScopeResolver(this, granuleType, getAdapterScope(), NoQualifierRegistry.INSTANCE);
        resolver.setParentView(this.parentView);
        return resolver;
    }
}
