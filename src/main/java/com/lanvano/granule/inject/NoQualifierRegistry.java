/*
 * Stateless singleton registry that discards every definition and resolves no qualifier, so a
 * Scope using it gets null from resolve.
 */
package com.lanvano.granule.inject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NoQualifierRegistry implements QualifierRegistry {

    public final static NoQualifierRegistry INSTANCE = new NoQualifierRegistry();

    private NoQualifierRegistry() {

    }

    @Override
    public void register(DefinitionInfo<?> info) {
        Intrinsics.checkNotNullParameter(info, "info");
    }

    @Override
    public <T> Function1<Scope, T> getFactory(Qualifier qualifier) {
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        // A null result makes a ScopeDelegate keep searching outer scopes.
        return null;
    }

}
