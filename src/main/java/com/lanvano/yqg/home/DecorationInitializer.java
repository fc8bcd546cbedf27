package com.lanvano.yqg.home;

import com.lanvano.granule.rv.ItemDecoration;
import com.lanvano.yqg.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A shared singleton applied to every list that createListGranule builds, giving each item a dp12
 * offset drawn behind it.
 */
final class DecorationInitializer extends Lambda<Unit> implements Function1<ItemDecoration, Unit> {

    public static final DecorationInitializer INSTANCE = new DecorationInitializer();

    DecorationInitializer() {
        super(1);
    }

    @Override
    public Unit invoke(ItemDecoration decoration) {
        // Only the last offset is given; mask 7 leaves the first three at their defaults.
        ItemDecoration.DefaultImpls.space(decoration, 0, 0, 0, decoration.getDimensionOffset(R.dimen.dp12));
        return Unit.INSTANCE;
    }
}
