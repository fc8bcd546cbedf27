package com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One page of InfiniteViewPagerWithIndicatorLayout, with the extras that its click hands back. Written from its
 * callers, the old version's tabs (no file of the widget is in the tree), with the members they call and the page's
 * view that the pager shows.
 */
public abstract class BaseSlide {
    protected final Context context;
    private final Bundle bundle = new Bundle();

    protected BaseSlide(Context context) {
        this.context = context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The page's view, made when the pager shows the page. */
    public abstract View getView();
}
