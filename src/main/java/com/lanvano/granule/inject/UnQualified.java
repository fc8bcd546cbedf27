/*
 * Singleton meaning no qualifier; combining it returns the other qualifier, and Combiner drops it
 * on the other side, so it acts as the identity.
 */
package com.lanvano.granule.inject;

import kotlin.jvm.internal.Intrinsics;

public final class UnQualified implements Qualifier {

    public final static UnQualified INSTANCE = new UnQualified();

    private UnQualified() {
    }

    @Override
    public Qualifier combine(Qualifier other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return other;
    }

    @Override
    public String toString() {
        return "UnQualified";
    }
}
