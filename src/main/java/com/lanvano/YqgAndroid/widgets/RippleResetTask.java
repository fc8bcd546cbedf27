package com.lanvano.YqgAndroid.widgets;

import android.view.MotionEvent;

/**
 * Posted by RippleLayout on ACTION_UP, after the ripple: clicks the touched view when the finger
 * was lifted inside it.
 */
final class RippleResetTask implements Runnable {
    MotionEvent event;
    private final RippleLayout layout;

    RippleResetTask(RippleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.touchedView != null && layout.isTouchInside(layout.touchedView, (int) event.getRawX(), (int) event.getRawY())) {
            layout.touchedView.performClick();
        }
    }
}
