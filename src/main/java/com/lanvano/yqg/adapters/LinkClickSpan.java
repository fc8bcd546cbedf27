/*
 * A link span for CloseAdapter text whose click runs the adapter's listener. The qualified super
 * call supplies the enclosing adapter that NoUnderlineClickSpan needs.
 */
package com.lanvano.yqg.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final  class   LinkClickSpan extends CloseAdapter.NoUnderlineClickSpan {
    private final CloseAdapter adapter;

    LinkClickSpan(CloseAdapter adapter){
        adapter.super();
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        adapter.getListener().invoke();
    }
}
