package com.lanvano.yqg.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.granule.rv.ItemDecoration;
import com.lanvano.yqg.R;

/**
 * A shared, stateless arity-1 function that configures the divider decoration for lists from
 * createRecyclerView.
 */
final class DividerDecorator extends Lambda implements Function1 {
    public static final DividerDecorator INSTANCE = new DividerDecorator();

    @Override
    public Object invoke(Object obj) {
        // An argument that is not an ItemDecoration throws ClassCastException here.
        configure((ItemDecoration) obj);
        return Unit.INSTANCE;
    }

    public final void configure(ItemDecoration $this$addGranuleDecoration) {
        Intrinsics.checkNotNullParameter($this$addGranuleDecoration, "$this$addGranuleDecoration");
        // Draws a one-pixel-weight horizontal line in the shared dividing-line color.
        $this$addGranuleDecoration.horizontalLine(0, 0, 1.0f, $this$addGranuleDecoration.getColor(R.color.yqg_dividing_line_color));
    }

    DividerDecorator() {
        super(1);
    }
}
