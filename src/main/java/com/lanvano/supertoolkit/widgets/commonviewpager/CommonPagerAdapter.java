/*
 * Builds each page from a holder made by the first factory whose matchesItem accepts the item,
 * adds the holder's view to the container and uses that view as the page key. Because
 * getItemPosition always returns POSITION_NONE, a data-set change makes the pager drop and
 * recreate every page.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonPagerAdapter extends PagerAdapter {
    protected List items = new ArrayList();

    protected List<ViewHolderFactory> factories = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = getItem(position);

        CommonViewHolder viewHolder = null;
        // Factory order matters: the first match wins, and later matching factories are ignored.
        for (ViewHolderFactory factory : factories) {
            if (factory.matchesItem(item)) {
                viewHolder = factory.createViewHolder(container);
                break;
            }
        }
        viewHolder.setData(item);
        // bindItem receives the position modulo the item count.
        viewHolder.bindItem(position % items.size(), item);

        container.addView(viewHolder.itemView);
        return viewHolder.itemView;
    }

    protected Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
