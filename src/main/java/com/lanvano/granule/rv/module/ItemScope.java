/*
 * Extends PositionScope with two per-item drawing callbacks and a view holder reference, all
 * nullable and mutable. Other code writes the callbacks during the offsets pass and reads them
 * during drawing, so they live as long as this scope object.
 */
package com.lanvano.granule.rv.module;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.granule.inject.QualifierRegistry;
import com.lanvano.granule.rv.DrawScope;
import com.lanvano.granule.rv.ModuleAdapter;
import com.lanvano.granule.scope.PositionScope;

public class ItemScope extends PositionScope {
    private Function1<? super DrawScope, Unit> onDraw;
    private Function1<? super DrawScope, Unit> onDrawOver;
    private ModuleAdapter.ViewHolder viewHolder;

    public ItemScope(ModuleScope parent, QualifierRegistry qualifierRegistry) {
        super(parent, qualifierRegistry);
        Intrinsics.checkNotNullParameter(parent, "parent");
    }

    public final void setViewHolder(ModuleAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public final void setOnDraw(Function1<? super DrawScope, Unit> onDraw) {
        this.onDraw = onDraw;
    }

    public final Function1<DrawScope, Unit> getOnDraw() {
        // The cast narrows the wildcard type; any stored function accepts a DrawScope argument, so
        // invoking the result is always valid.
        return (Function1<DrawScope, Unit>) this.onDraw;
    }

    public final void setOnDrawOver(Function1<? super DrawScope, Unit> onDrawOver) {
        this.onDrawOver = onDrawOver;
    }

    public final Function1<DrawScope, Unit> getOnDrawOver() {
        return (Function1<DrawScope, Unit>) this.onDrawOver;
    }
}
