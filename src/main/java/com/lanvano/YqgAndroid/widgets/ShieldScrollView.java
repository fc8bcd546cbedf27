/*
 * A ScrollView that takes over a gesture from its children once the finger moves vertically
 * farther than the system touch slop from where it went down. Every other case is left to
 * ScrollView's own intercept logic.
 */
package com.lanvano.YqgAndroid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ShieldScrollView extends ScrollView {

    private int touchSlop;
    private int downX;
    private int downY;


    public ShieldScrollView(Context context) {
        super(context);
        // The constructors do not chain to one another, so each reads the density-scaled slop
        // itself.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ShieldScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ShieldScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance is compared, using raw coordinates. With a slop of 8, a
                // down at y 500 is intercepted at 509 but not at 508.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
