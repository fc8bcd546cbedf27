/*
 * Generic RecyclerView adapter that inflates either one fixed layout or, when an ItemTypeResolver
 * is given, a layout chosen per view type, and wraps every row in a BaseViewHolder. RecyclerView's
 * onCreateViewHolder and onBindViewHolder forward to inflateViewHolder and bindViewHolder, which
 * looks up the item and hands it to the subclass's bindItem. A resolver, when present, also
 * decides each position's view type and the total row count.
 */
package com.lanvano.yqg.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> items;
    protected int layoutId;

    /**
     * Passed into each holder when it is created, so it should be set before the RecyclerView
     * builds holders, because existing holders keep the listener they were given.
     */
    private OnItemClickListener itemClickListener;
    protected ItemTypeResolver<T> typeResolver;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Single-layout mode: typeResolver stays null, so every row inflates layoutId.
     */
    public BaseAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    /**
     * Multi-type mode: layoutId stays 0 and every layout comes from the resolver.
     */
    public BaseAdapter(Context context, List<T> items, ItemTypeResolver<T> typeResolver) {
        this.context = context;
        this.items = items;
        this.typeResolver = typeResolver;
    }

    protected abstract void bindItem(H holder, T item);

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (typeResolver == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        } else {
            int layoutid = typeResolver.getLayoutId(viewType);
            itemView = LayoutInflater.from(parent.getContext()).inflate(layoutid, parent, false);
        }
        BaseViewHolder holder = new BaseViewHolder(itemView, itemClickListener);
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        H baseHolder = (H) holder;
        T item = getItem(position);
        bindItem(baseHolder, item);
    }


    @Override
    public int getItemCount() {
        // With a resolver the count may differ from items.size(), for example to add extra rows,
        // and getItem returns null for those extra positions.
        if (items != null && items.size() > 0) {
            if (typeResolver!=null){
                return typeResolver.getItemCount(items);
            }
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);

    }

    @Override
    public int getItemViewType(int position) {
        if (typeResolver == null || items == null) {
            return super.getItemViewType(position);
        } else {
            // The resolver receives the item at this position, or null for positions at or past
            // items.size().
            return typeResolver.getItemViewType(position, getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    };

    /**
     * Returns null for positions at or past the end of the list rather than throwing.
     */
    public T getItem(int position) {

        if (position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
