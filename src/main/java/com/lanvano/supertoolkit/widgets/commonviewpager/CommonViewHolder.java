/*
 * Base page holder. The adapter calls setData before bindItem, so data already holds the item when
 * bindItem runs.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;

    public void setData(T data) {
        this.data = data;
    }

    public abstract void bindItem(int position, T data);

    protected CommonViewHolder(View itemView) {
        super(itemView);
    }
}
