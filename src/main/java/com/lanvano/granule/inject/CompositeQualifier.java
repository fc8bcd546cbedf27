/*
 * Joins an outer and an inner qualifier into one key, the result Qualifier.Combiner builds so that
 * two qualifiers can serve as a single lookup key. Equality and hashing look at both parts in
 * order, and toString hides any half that is UnQualified.
 */
package com.lanvano.granule.inject;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeQualifier implements Qualifier {

    // 逻辑上的限定符，外层
    private final Qualifier outer;

    // 逻辑上的限定符，内层
    private final Qualifier inner;

    public CompositeQualifier(Qualifier outer, Qualifier inner) {
        Intrinsics.checkNotNullParameter(outer, "outer");
        Intrinsics.checkNotNullParameter(inner, "inner");
        this.outer = outer;
        this.inner = inner;
    }

    public final Qualifier getOuter() {
        return outer;
    }

    public final Qualifier getInner() {
        return inner;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: Position.combine(ClassQualifier(String)) gives outer Position and inner String
        // and prints "String::Position"; with both halves UnQualified the result is "[]".
        if (Intrinsics.areEqual(getInner(), UnQualified.INSTANCE) && Intrinsics.areEqual(getOuter(), UnQualified.INSTANCE)) {
            sb.append("[]");
        } else if (Intrinsics.areEqual(getInner(), UnQualified.INSTANCE) || Intrinsics.areEqual(getOuter(), UnQualified.INSTANCE)) {
            if (!Intrinsics.areEqual(getInner(), UnQualified.INSTANCE)) {
                sb.append(getInner());
            } else {
                sb.append(getOuter());
            }
        } else {
            sb.append(getInner() + "::" + getOuter());
        }
        String s = sb.toString();

        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder().apply(builderAction).toString()");
        return s;
    }

    @Override
    public Qualifier combine(Qualifier other) {
        return Combiner.combine(this, other);
    }

    /**
     * Order matters: (a, b) equals (b, a) only when a equals b, so a key must be combined in the
     * same order when registering and when looking up.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompositeQualifier)) {
            return false;
        }
        CompositeQualifier compositeQualifier = (CompositeQualifier)other;
        if (!Intrinsics.areEqual(outer, compositeQualifier.outer)) {
            return false;
        }
        if (!Intrinsics.areEqual(inner, compositeQualifier.inner)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with outer weighted by 31, so equal composites share
        // a hash and swapped halves usually differ.
        return outer.hashCode() * 31 + inner.hashCode();
    }
}
