/*
 * Contract for lookup keys that can be combined into a new key, with Combiner as the shared
 * implementation.
 */
package com.lanvano.granule.inject;

import kotlin.jvm.internal.Intrinsics;

public interface Qualifier {

    // 合并多个限定符
    Qualifier combine(Qualifier other);

    public final class Combiner {
        public static Qualifier combine(Qualifier receiver, Qualifier other) {  // 合并多个限定符
            Intrinsics.checkNotNullParameter(receiver, "this");
            Intrinsics.checkNotNullParameter(other, "other");
            // Identity test against the UnQualified singleton: combining with it returns the
            // receiver unchanged, and anything else becomes CompositeQualifier(receiver, other).
            if (other == (Qualifier) UnQualified.INSTANCE) {
                return receiver;
            }
            return (Qualifier) new CompositeQualifier(receiver, other);
        }
    }

}
