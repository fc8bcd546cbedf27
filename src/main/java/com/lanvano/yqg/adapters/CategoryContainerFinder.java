/*
 * When invoked, returns the category row's LinearLayout with id ll_accumulative_profit. The view
 * holder caches it through LazyKt.lazy and sets the row's click listener on it.
 */
package com.lanvano.yqg.adapters;

import android.view.View;
import android.widget.LinearLayout;

import com.lanvano.yqg.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CategoryContainerFinder extends Lambda implements Function0 {
    final View itemView;

    public final LinearLayout getContainerLayout() {
        View view = this.itemView.findViewById(R.id.ll_accumulative_profit);
        // The cast fails if that id belongs to a view of another type.
        return (LinearLayout) view;
    }

    @Override
    public Object invoke() {
        return getContainerLayout();
    }

    CategoryContainerFinder(View view) {
        super(0);
        this.itemView = view;
    }
}
