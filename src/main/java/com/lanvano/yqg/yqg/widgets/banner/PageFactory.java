package com.lanvano.yqg.yqg.widgets.banner;

import android.util.SparseArray;
import android.view.View;

/**
 * The banner pager's cache of removed pages, by view type and item position, so a page that comes
 * back reuses its view. No file of the tree holds this class; written from BannerPagerAdapter.
 */
public class PageFactory {
    private SparseArray<SparseArray<View>> recycled = new SparseArray<>();

    public void setViewTypeCount(int viewTypeCount) {
        recycled = new SparseArray<>(viewTypeCount);
    }

    public void clear() {
        recycled.clear();
    }

    public View getRecycledView(int position, int type) {
        SparseArray<View> views = recycled.get(type);
        if (views == null) {
            return null;
        }
        View view = views.get(position);
        views.remove(position);
        return view;
    }

    public void recycleView(View view, int position, int type) {
        SparseArray<View> views = recycled.get(type);
        if (views == null) {
            views = new SparseArray<>();
            recycled.put(type, views);
        }
        views.put(position, view);
    }
}
