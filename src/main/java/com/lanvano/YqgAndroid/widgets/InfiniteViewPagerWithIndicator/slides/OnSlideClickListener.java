package com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.slides;

/** A tap on a page of InfiniteViewPagerWithIndicatorLayout (written from its callers: no file of it is in the tree). */
public interface OnSlideClickListener {
    void onSlideClick(BaseSlide slide);
}
