package com.lanvano.granule.inject;

import c.f.b.Intrinsics;

public final class QualifierKt {
    /**
     * Dispatches to the receiver's combine, so an UnQualified receiver just returns qualifier.
     */
    public static final Qualifier combine(Qualifier receiver, Qualifier qualifier) {  // 合并多个限定符
        Intrinsics.c(receiver, "<this>");
        Intrinsics.c(qualifier, "qualifier");
        return receiver.combine(qualifier);
    }
}
