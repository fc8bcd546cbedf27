/*
 * attach registers a global-layout listener on the first child of the activity's content frame. On
 * each layout pass it measures the visible window height and, when that changed, sets the child's
 * layout height so content shrinks above the soft keyboard. It must be called after the content
 * view is set, since the constructor reads child 0. The listener keeps the instance alive.
 */
package com.lanvano.supertoolkit.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决键盘弹起时布局位移异常的问题
 */
public class KeyboardResizer {

    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private int lastUsableHeight;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private Activity activity;

    private KeyboardResizer(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContent();
            }
        });
        // The cast holds because the parent is the content FrameLayout.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void resizeContent() {
        int usableHeight = computeUsableHeight();
        // Acting only on a change matters because requestLayout triggers another global layout
        // pass.
        if (usableHeight != lastUsableHeight) {
            int heightToCompare = contentView.getRootView().getHeight();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                heightToCompare -= getStatusBarHeight();
            }
            int usableHeightDiff = heightToCompare - usableHeight;
            // Both branches set usableHeight. Example: root 1920, usable 1000, diff 920 > 480, so
            // height = 1920 - 920 = 1000.
            if (usableHeightDiff > heightToCompare / 4) {
                // keyboard probably just became visible, resize window's useable height by difference
                contentParams.height = heightToCompare - usableHeightDiff;
            } else {
                contentParams.height = usableHeight;
            }
            contentView.requestLayout();
            lastUsableHeight = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The visible frame starts below the status bar, so adding its height measures from
            // the screen top. Example: frame 75..1000 plus 75 gives 1000.
            return frame.bottom - frame.top + getStatusBarHeight();
        } else {
            return frame.bottom - frame.top;
        }
    }

    private int getStatusBarHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the decor view's visible frame is taken as the status bar height.
        return frame.top;
    }

}
