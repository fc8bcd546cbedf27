package com.lanvano.YqgAndroid.fragments;

import com.lanvano.YqgAndroid.widgets.InfiniteViewPagerWithIndicator.InfiniteViewPagerWithIndicatorLayout;

/** Told when FeaturedFragment's banner resumes cycling (written from its caller: no file of it is in the tree). */
interface BannerPagerListener {
    void onPagerResumed(InfiniteViewPagerWithIndicatorLayout pager);
}
