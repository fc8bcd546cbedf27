/*
 * Keeps its own mutable copy of a list and, during build, registers a supplier that returns that
 * list as the unqualified item list. setData replaces the contents in place and notifies the
 * adapter, so the supplier and the adapter see the new items without registering again.
 */
package com.lanvano.granule.rv.module;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.inject.UnQualified;

import java.util.Collection;
import java.util.List;

public class ListModule<T> extends ModuleBuilder {
    private List<T> data;

    /**
     * Default-argument bridge: when bit 0 of mask is set, an empty list is used.
     */
    public ListModule(List initData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : initData);
    }

    public ListModule(List<? extends T> initData) {
        Intrinsics.checkNotNullParameter(initData, "initData");
        // Copies the list, so later changes to the caller's list do not reach this module.
        this.data = CollectionsKt.toMutableList((Collection) initData);
    }

    public ListModule() {
        // Passes null with bit 0 set, so the bridge substitutes an empty list and the null never
        // reaches the check.
        this(null, 1, null);
    }

    protected final List<T> getData() {
        return this.data;
    }

    protected void bindData() {
        final class DataSupplier extends Lambda implements Function0 {
            DataSupplier() {
                super(0);
            }

            @Override
            public Object invoke() {
                return getData();
            }

            public final List<T> getData() {
                // Reads the field on every call, so in-place edits made by setData are seen.
                return ListModule.this.getData();
            }
        }

        modelList(UnQualified.INSTANCE, new DataSupplier());
    }

    public final void setData(Collection<? extends T> collection) {
        // If the module's own list is passed in, it is kept as is, because clearing it first would
        // empty the source before addAll.
        if (collection != this.data) {
            this.data.clear();
            boolean isNullOrEmpty = true;
            if (collection != null && !collection.isEmpty()) {
                isNullOrEmpty = false;
            }
            // A null or empty collection leaves the list empty.
            if (!isNullOrEmpty) {
                this.data.addAll(collection);
            }
        }
        // Notifies even when nothing changed; throws if attachAdapter has not yet set the adapter.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void build() {
        bindData();
    }
}
