/*
 * Qualifier keyed by a Class held in ValueQualifier; its text form is only the simple class name,
 * so String.class prints as "String".
 */
package com.lanvano.granule.inject;

import kotlin.jvm.internal.Intrinsics;

// 本质是一个Class
public final class ClassQualifier extends ValueQualifier<Class<?>> {

    public ClassQualifier(Class<?> value) {
        super(value);
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    public String toString() {
        String simpleName = getValue().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "value.simpleName");
        return simpleName;
    }
}
