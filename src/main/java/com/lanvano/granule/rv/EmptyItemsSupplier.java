/*
 * Shared no-argument function that returns Kotlin's empty list. ItemProvider starts with it as its
 * items supplier, so getItems yields an empty list until another supplier is set.
 */
package com.lanvano.granule.rv;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyItemsSupplier extends Lambda implements Function0 {
    public static final EmptyItemsSupplier INSTANCE = new EmptyItemsSupplier();

    EmptyItemsSupplier() {
        super(0);
    }

    public final List<Object> emptyItems() {
        return CollectionsKt.emptyList();
    }

    @Override public Object invoke() {
        return emptyItems();
    }
}
