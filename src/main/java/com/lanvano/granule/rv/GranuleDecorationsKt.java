package com.lanvano.granule.rv;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GranuleDecorationsKt {
    public static final void addDecoration(RecyclerView recyclerView, Function1<? super ItemDecoration, Unit> function1) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        Intrinsics.checkNotNullParameter(function1, "decoration");
        // Each call adds a separate decoration, and nothing checks for one that was already added.
        recyclerView.addItemDecoration(new GranuleDecoration(function1));
    }
}
