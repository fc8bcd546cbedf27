package com.lanvano.supertoolkit.widgets.wheelView.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel 适配器
 */
public interface WheelAdapter {
    /**
     * Gets wheel items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取item的显示view
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @param convertView     the view can be here
     * @param parent the parent view
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets the view for an empty wheel item, the counterpart of getItem that takes no index.
     * convertView and parent play the same roles as they do in getItem.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notifications
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
