/*
 * Measures every attached page at its natural height and fixes the pager to the largest one,
 * unless the parent already set an exact height.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height wraps its tallest attached page (fragment pages included), so it can sit in a
 * scrolling list.
 */
public class AdaptiveHeightViewPager extends ViewPager {
    public AdaptiveHeightViewPager(Context context) {
        super(context);
    }

    public AdaptiveHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With an UNSPECIFIED height, each child reports its full height instead of fitting
            // the pager's own limit.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Example: pages 300 and 450 high make the pager 450. When there are no children or all
        // report 0, the parent's spec is used unchanged.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
