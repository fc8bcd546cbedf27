/*
 * Kotlin-style singleton function that RecyclerViewFactoryKt passes to addGranuleDecoration. When
 * invoked with an ItemDecoration, it adds a horizontal line coloured with the divider colour
 * resource.
 */
package com.lanvano.yqg.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.rv.ItemDecoration;
import com.lanvano.yqg.R;

final class DividerDecorator extends Lambda implements Function1 {
    public static final DividerDecorator INSTANCE = new DividerDecorator();

    /**
     * Casts the untyped argument and returns Unit.INSTANCE, as a Kotlin Function1 must.
     */
    @Override
    public Object invoke(Object decoration) {
        configure((ItemDecoration) decoration);
        return Unit.INSTANCE;
    }

    public final void configure(ItemDecoration decoration) {
        Intrinsics.checkNotNullParameter(decoration, "decoration");
        decoration.horizontalLine(0, 0, 1.0f, decoration.getColor(R.color.yqg_dividing_line_color));
    }

    DividerDecorator() {
        // Passes 1 as the lambda arity, matching the single argument of invoke.
        super(1);
    }
}
