/*
 * Scroller whose scrolls always run for baseDuration times durationScale milliseconds, whatever
 * duration the caller asks for.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/*******************************************************************
 *
 * Scroller class that can control the scroll animation duration.
 *
 *******************************************************************/
public class DurationScaledScroller extends Scroller {

    private int baseDuration = 1000;
    //以比例来定义动画效果的快慢
    private float durationScale = 1.0F;

    public DurationScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored; with the defaults, 1000 * 1.0F gives 1000 ms.
        super.startScroll(startX, startY, dx, dy, (int) (baseDuration * durationScale));
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Delegates to the overridden five-argument form, so both entry points get the same scaled
        // duration.
        startScroll(startX, startY, dx, dy, (int) (baseDuration * durationScale));
    }
}
