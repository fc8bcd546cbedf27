/*
 * Scales pages down toward their centre as they slide away from the middle of a ViewPager.
 */
package com.lanvano.yqg.widgets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 缩小翻页效果
 */
public class ZoomOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // Pages beyond one page width keep whatever scale they had last.
        if (position >= -1 && position <= 1) {
            final float minScale = 0.85f;
            final float absPos = Math.abs(position);
            // The scale drops with distance but never below 0.85, e.g. position 0.1 gives 0.9 and
            // any distance past 0.15 gives 0.85.
            final float scaleFactor = Math.max(minScale, 1 - absPos);
            view.setPivotY(view.getHeight() / 2f);
            view.setPivotX(view.getWidth() / 2f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
