/*
 * Scales the two pages on either side of a scroll between 0.9 and 1.0 according to the offset,
 * reading their views from the adapter's position-keyed cache. Direction comes from comparing the
 * new offset with the previous one, and the page being approached grows while the other one
 * shrinks.
 */
package com.lanvano.yqg.yqg.widgets.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ElevationListener implements ViewPager.OnPageChangeListener {
    private float lastOffset;
    private BannerPagerAdapter adapter;

    public ElevationListener(BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A falling offset means the drag is heading back toward position, so the two pages swap
        // roles and the offset is measured from the other side.
        boolean reverseDrawingOrder = lastOffset > positionOffset;
        int firstIndex = reverseDrawingOrder ? position + 1 : position;
        int secondIndex = reverseDrawingOrder ? position : position + 1;
        float realOffset = reverseDrawingOrder ? 1 - positionOffset : positionOffset;
        if (firstIndex <= adapter.getCount() - 1 && secondIndex <= adapter.getCount() - 1) {
            View view;
            view = adapter.getCachedView(firstIndex);
            if (view != null) {
                // At realOffset 0.3 the first page scales to 0.97 and the second to 0.93, so the
                // pair always sums to 1.9.
                float scale = (1 - realOffset) * 0.1f + 0.9f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            view = adapter.getCachedView(secondIndex);
            if (view != null) {
                float scale = realOffset * 0.1f + 0.9f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            // The previous offset is only updated when both indices are within the adapter's
            // count.
            lastOffset = positionOffset;
        }
    }

    @Override public void onPageSelected(int position) {

    }

    @Override public void onPageScrollStateChanged(int state) {

    }


}
