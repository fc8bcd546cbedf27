package com.lanvano.yqg.yqg.widgets.banner;

import android.view.View;

/**
 * One page of the banner pager: no file of the tree holds this class; written from its callers
 * (BannerPagerAdapter makes the page's view and binds it, BannerView listens for taps).
 */
public abstract class BannerItem {

    public interface OnItemClickListener {
        void onItemClick(BannerItem item);
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract View createView();

    public abstract void onBind();
}
