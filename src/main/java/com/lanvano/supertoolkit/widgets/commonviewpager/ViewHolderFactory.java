/*
 * Makes holders for one kind of item. The adapter asks each factory in list order and uses the
 * first one that matches.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.ViewGroup;

public abstract class ViewHolderFactory<T> {
    public abstract CommonViewHolder<T> createViewHolder(ViewGroup parent);

    /**
     * 通过方法 matchesItem 来决定使用哪个 viewHolder
     */
    public abstract boolean matchesItem(Object data);
}
