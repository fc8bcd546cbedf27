/*
 * Change checker: verify runs the checker function, which calls track with the values it depends
 * on. It reports whether any of them differs from the value tracked at the same call position on
 * the previous run. Slots are indexed by call order, so the checker must track its values in the
 * same order each run.
 */
package com.lanvano.granule.scope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeTracker {

    public static final class ValueStack {
        private Object[] slots = new Object[8];

        ValueStack() {
        }

        public final Object get(int index) {
            return slots[index];
        }

        public final void set(int index, Object value) {
            slots[index] = value;
        }

        /**
         * Doubles from the current length until size fits, e.g. 8 slots and size 9 give 16;
         * existing slots are copied and new ones start null.
         */
        public final void ensureCapacity(int size) {
            if (size > slots.length) {
                int newCapacity = slots.length;
                while (newCapacity < size) {
                    newCapacity = newCapacity << 1;
                }
                Object[] newSlots = new Object[newCapacity];
                System.arraycopy(slots, 0, newSlots, 0, slots.length);
                slots = newSlots;
            }
        }
    }

    private final Function1<ChangeTracker, Unit> checker;

    private final ValueStack stack = new ValueStack();

    private boolean changed;

    private int depth;

    public ChangeTracker(Function1<? super ChangeTracker, Unit> checker) {
        Intrinsics.checkNotNullParameter(checker, "checker");
        this.checker = (Function1<ChangeTracker, Unit>) checker;
    }

    public final <T> Unit track(T value) {
        this.record(value);
        return Unit.INSTANCE;
    }

    private final void record(Object value) {
        stack.ensureCapacity(depth + 1);
        // Once a change is seen, comparison stops but values are still stored for the next run;
        // the first run compares against null slots, so any non-null value counts as changed.
        if (!changed) {
            if (!Intrinsics.areEqual(value, stack.get(depth))) {
                changed = true;
            }
        }
        stack.set(depth++, value);
    }

    /**
     * Resets the position and the flag so every run compares from slot 0; a checker that tracks
     * nothing returns false.
     */
    public final boolean verify() {
        changed = false;
        depth = 0;
        checker.invoke(this);
        return changed;
    }
}
