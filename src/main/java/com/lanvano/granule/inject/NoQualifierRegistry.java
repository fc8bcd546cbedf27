package com.lanvano.granule.inject;

import c.f.a.Function1;
import c.f.b.Intrinsics;

/**
 * Registry that keeps nothing: register discards the definition and getFactory always returns
 * null.
 */
public final class NoQualifierRegistry implements QualifierRegistry {

    public final static NoQualifierRegistry INSTANCE = new NoQualifierRegistry();

    private NoQualifierRegistry() {

    }

    @Override
    public void register(DefinitionInfo<?> info) {
        Intrinsics.c(info, "info");
    }

    @Override
    public <T> Function1<Scope, T> getFactory(Qualifier qualifier) {
        Intrinsics.c(qualifier, "qualifier");
        return null;
    }

}
