/*
 * A Scope that owns its own definition registry, filled by registerAll in list order. Its registry
 * qualifies a ScopedQualifier by qualifying the qualifier inside it, storing the result back into
 * that same wrapper and returning it. Any other qualifier is passed unchanged to the base
 * registry's qualify.
 */
package com.lanvano.granule.rv.module;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.inject.DefinitionInfo;
import com.lanvano.granule.inject.HashQualifierRegistry;
import com.lanvano.granule.inject.Qualifier;
import com.lanvano.granule.inject.Scope;
import com.lanvano.granule.inject.ScopedQualifier;

import java.util.List;

public final class ModuleScope extends Scope {
    private final HashQualifierRegistry definitions = new ScopeDefinition();

    public ModuleScope() {
        // Sets bit 0, so the scope is created with no parent.
        this(null, 1, null);
    }

    public ModuleScope(Scope scope, int mask, DefaultConstructorMarker marker) {
        // Default-argument bridge: when bit 0 of mask is set, the scope has no parent.
        this((mask & 1) != 0 ? null : scope);
    }

    public ModuleScope(Scope scope) {
        super(scope, null);
    }

    public final HashQualifierRegistry getDefinitions() {
        return this.definitions;
    }

    public final void registerAll(List<? extends DefinitionInfo<?>> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        for (DefinitionInfo<?> definitionInfo : list) {
            // Each definition goes to the registry in list order; how duplicates are handled is up
            // to HashQualifierRegistry.
            getDefinitions().register(definitionInfo);
        }
    }

    public static final class ScopeDefinition extends HashQualifierRegistry {
        ScopeDefinition() {
        }

        @Override
        public <T> Qualifier qualify(Class<T> type, Qualifier customized) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(customized, "customized");
            if (customized instanceof ScopedQualifier) {
                ScopedQualifier scopedQualifier = (ScopedQualifier) customized;
                // Changes the caller's ScopedQualifier in place and returns that same object
                // rather than a new qualifier.
                scopedQualifier.setQualifier(super.qualify(type, scopedQualifier.getQualifier()));
                return customized;
            }
            return super.qualify(type, customized);
        }
    }
}
