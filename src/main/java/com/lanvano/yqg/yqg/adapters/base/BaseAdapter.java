/*
 * Generic adapter base in which a subclass only implements convert to fill a holder from one item.
 * It runs either with a single layout (layoutResId) or with an ItemProvider that maps view types
 * to layouts and can report its own item count. RecyclerView's create and bind calls are routed
 * through createHolder and bindViewHolder. Each holder receives the click listener that is current
 * when the holder is created.
 */
package com.lanvano.yqg.yqg.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter {

    protected Context context;

    protected int layoutResId;
    protected List<T> items;

    protected ItemProvider<T> typeResolver;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Single-layout mode: typeResolver stays null, so createHolder inflates layoutResId for every
     * view type.
     */
    public BaseAdapter(Context context, int layoutResId, List<T> items) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    /**
     * Multi-layout mode: layoutResId stays 0, and the layouts come from typeResolver.getLayoutId.
     */
    public BaseAdapter(Context context, List<T> items, ItemProvider<T> typeResolver) {
        this.context = context;
        this.items = items;
        this.typeResolver = typeResolver;
    }


    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if (typeResolver == null) {
            //单布局
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        } else {
            //多布局
            int layoutId = typeResolver.getLayoutId(viewType);
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        // The listener is handed over here, so a listener set later never reaches holders that
        // already exist.
        return new BaseViewHolder(view, itemClickListener);
    }


    protected abstract void convert(H holder, T item);

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        // The cast to H is unchecked; getItem returns null when the provider reports more rows
        // than the list holds, so convert must accept a null item.
        convert((H) viewHolder, getItem(position));
    }

    public int getItemCount() {
        // A null or empty list gives zero rows before the provider is asked, so the provider never
        // sees an empty list.
        if (items == null || items.size() <= 0) return 0;
        if (typeResolver != null) {
            return typeResolver.getCount(items);
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (typeResolver != null && items != null) {
            return typeResolver.getItemType(position, getItem(position));
        }
        // Without a provider every row gets RecyclerView's default view type.
        return super.getItemViewType(position);
    }

    public T getItem(int position) {
        // Positions past the end yield null rather than throwing.
        if (position >= items.size()) return null;
        return items.get(position);
    }

    /**
     * Set this before the first layout pass, because holders capture the listener when they are
     * built.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }
}
