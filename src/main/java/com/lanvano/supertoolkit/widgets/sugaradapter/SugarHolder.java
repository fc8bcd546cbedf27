/*
 * Base view holder for a generic item type: subclasses render the item in bind, may override the
 * empty onAttach and onDetach hooks, and read item and adapter, which only code in this package
 * can set through the final setters.
 */
package com.lanvano.supertoolkit.widgets.sugaradapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SugarHolder<T> extends RecyclerView.ViewHolder {
    protected T item;
    protected SugarAdapter adapter;

    final void setItem(T item) {
        this.item = item;
    }

    final void setAdapter(SugarAdapter adapter) {
        this.adapter = adapter;
    }

    protected SugarHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bind(T item, List<Object> payloads);

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    public interface HolderCallback<SH extends SugarHolder> {
        void accept(SH holder);
    }
}
