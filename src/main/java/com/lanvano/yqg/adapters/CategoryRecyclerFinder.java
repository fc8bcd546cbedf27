/*
 * When invoked, returns the RecyclerView with id rv_accumulate_profit_item. The category view
 * holder caches it lazily, and it hosts that category's nested item list.
 */
package com.lanvano.yqg.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CategoryRecyclerFinder extends Lambda implements Function0 {
    final View itemView;

    public final RecyclerView getRecyclerView() {
        View view = this.itemView.findViewById(R.id.rv_accumulate_profit_item);
        // A view of another type with this id fails the cast.
        return (RecyclerView) view;
    }

    @Override
    public Object invoke() {
        return getRecyclerView();
    }

    CategoryRecyclerFinder(View view) {
        super(0);
        this.itemView = view;
    }
}
