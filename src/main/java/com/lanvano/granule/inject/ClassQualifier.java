package com.lanvano.granule.inject;

import c.f.b.Intrinsics;

// 本质是一个Class
public final class ClassQualifier extends ValueQualifier<Class<?>> {

    public ClassQualifier(Class<?> value) {
        super(value);
        Intrinsics.c(value, "value");
    }

    /**
     * Prints only the simple name, so classes from different packages can print the same.
     */
    @Override
    public String toString() {
        String simpleName = ((Class) getValue()).getSimpleName();
        Intrinsics.a((Object)simpleName, "value.simpleName");
        return simpleName;
    }
}
