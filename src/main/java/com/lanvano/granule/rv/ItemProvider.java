/*
 * Holds two replaceable functions that feed the adapter its data: one returns the whole item list,
 * and the other returns the item for a position. By default the list is empty, and the
 * per-position getter indexes whatever the current list supplier returns.
 */
package com.lanvano.granule.rv;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ItemProvider {
    private Function0<? extends List<? extends Object>> itemsSupplier;
    private Function1<? super Integer, ? extends Object> itemGetter;

    public final Function0<List<Object>> getItemsSupplier() {
        return (Function0<List<Object>>) (Function0) this.itemsSupplier;
    }

    public final void setItemsSupplier(Function0<? extends List<? extends Object>> itemsSupplier) {
        this.itemsSupplier = itemsSupplier;
    }

    public final void setItemGetter(Function1<? super Integer, ? extends Object> itemGetter) {
        this.itemGetter = itemGetter;
    }

    public final List<Object> getItems() {
        // Calls the supplier on every access, so each call sees the latest list.
        return (List)this.itemsSupplier.invoke();
    }

    public final Object getItem(int position) {
        return this.itemGetter.invoke(position);
    }

    public ItemProvider() {
        this.itemsSupplier = EmptyItemsSupplier.INSTANCE;
        this.itemGetter = new Function1<Integer, Object>() {
            @Override
            public Object invoke(Integer position) {
                // Reads the supplier when called rather than at construction, so a later
                // setItemsSupplier also changes what getItem returns; an out-of-range position
                // gives null.
                return CollectionsKt.getOrNull(getItemsSupplier().invoke(), position);
            }
        };
    }
}
