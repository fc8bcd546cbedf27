/*
 * Adapts a list of items to RecyclerView, handing each holder its item and this adapter before the
 * holder binds, and forwarding attach and detach to the holder.
 */
package com.lanvano.supertoolkit.widgets.sugaradapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Binds each item of the list to its SugarHolder; subclasses create the holders.
 */
public abstract class SugarAdapter extends RecyclerView.Adapter<SugarHolder> {
    /**
     * The list is stored as passed, not copied, so getItemCount and binding see later changes to
     * the caller's list.
     */
    private final List<?> items;

    protected SugarAdapter(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SugarHolder holder, int position) {
        // Binds without payloads go through the payload version with an empty list, so binding has
        // one path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull SugarHolder holder, int position, @NonNull List<Object> payloads) {
        Object item = items.get(position);
        holder.setItem(item);
        holder.setAdapter(this);
        holder.bind(item, payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SugarHolder holder) {
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SugarHolder holder) {
        holder.onDetach();
    }
}
