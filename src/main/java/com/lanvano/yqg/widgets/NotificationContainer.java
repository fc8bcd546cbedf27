/*
 * Hosts one child that slides vertically between a shown position, with its top at the top
 * padding, and a hidden one a full container height above that. A ViewDragHelper lets the user
 * drag the child, and on release settleCapturedView picks the resting spot from the fling
 * direction or the drag distance. expand and collapse animate the same way from code. The expanded
 * flag is written as each slide starts; onLayout reads it to place the child when idle, and touch
 * interception reads it too. SettleRunnable advances each settle frame by frame until the helper
 * stops.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class NotificationContainer extends FrameLayout {
    /**
     * True only between capture and release of the child; onTouchEvent returns it.
     */
    private boolean dragging;
    /**
     * Holds the target state rather than the current position: it flips when a slide starts, not
     * when it ends.
     */
    private boolean expanded;
    private final ViewDragHelper dragHelper;

    public NotificationContainer(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public NotificationContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Layout previews show the child in its shown position.
        if (isInEditMode()) {
            this.expanded = true;
        }
        this.dragHelper = ViewDragHelper.create((ViewGroup) this, (ViewDragHelper.Callback) new ViewDragHelper.Callback() {
            public boolean tryCaptureView(View child, int pointerId) {
                Intrinsics.checkParameterIsNotNull(child, "child");
                return true;
            }

            // A non-zero vertical range lets the helper treat vertical movement past the touch
            // slop as a drag.
            public int getViewVerticalDragRange(View child) {
                Intrinsics.checkParameterIsNotNull(child, "child");
                return child.getHeight();
            }

            // Keeps the top between paddingTop - height and paddingTop: with padding 20 and height
            // 300, a top of 50 becomes 20 and -400 becomes -280.
            public int clampViewPositionVertical(View child, int top, int dy) {
                Intrinsics.checkParameterIsNotNull(child, "child");
                return RangesKt.coerceAtLeast(RangesKt.coerceAtMost(top, NotificationContainer.this.getPaddingTop()), NotificationContainer.this.getPaddingTop() - NotificationContainer.this.getHeight());
            }

            // Returning the current left blocks any sideways movement.
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                Intrinsics.checkParameterIsNotNull(child, "child");
                return child.getLeft();
            }

            public void onViewCaptured(View capturedChild, int activePointerId) {
                Intrinsics.checkParameterIsNotNull(capturedChild, "capturedChild");
                super.onViewCaptured(capturedChild, activePointerId);
                NotificationContainer.this.dragging = true;
            }

            public void onViewReleased(View child, float xVelocity, float yVelocity) {
                Intrinsics.checkParameterIsNotNull(child, "child");
                NotificationContainer.this.dragging = false;
                NotificationContainer.this.settleCapturedView(child, yVelocity);
            }
        });
    }

    /**
     * A true result from shouldSettleOpen sends the child to the hidden position.
     * settleCapturedViewAt returns true while movement remains, so the runnable is posted only
     * then.
     */
    private final void settleCapturedView(View view, float yVelocity) {
        int finalTop;
        if (shouldSettleOpen(view, yVelocity)) {
            finalTop = getPaddingTop() - getHeight();
            this.expanded = false;
        } else {
            finalTop = getPaddingTop();
            this.expanded = true;
        }
        if (this.dragHelper.settleCapturedViewAt(view.getLeft(), finalTop)) {
            ViewCompat.postOnAnimation(view, new SettleRunnable(view));
        }
    }

    /**
     * Returns true to hide: on any upward fling, or with no velocity when the child has been
     * dragged up at least half the height. For example, with padding 20 and height 300, a top of
     * -130 has moved 150 and hides, while -129 stays shown.
     */
    private final boolean shouldSettleOpen(View view, float yVelocity) {
        boolean noFling;
        if (yVelocity == 0.0f) {
            noFling = true;
        } else {
            noFling = false;
        }
        if (!noFling) {
            return yVelocity < 0.0f;
        }
        // Without fling velocity, decide by whether at least half of the height has been dragged away
        return (-view.getTop()) + getPaddingTop() >= MathKt.roundToInt(((float) getHeight()) * 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        // At rest, does the normal layout and then shifts the child to the position given by the
        // expanded flag; this also places the child after expand or collapse is called on a child
        // not yet laid out.
        if (this.dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            super.onLayout(changed, left, top, right, bottom);
            int childTop = child.getTop();
            ViewCompat.offsetTopAndBottom(child, (this.expanded ? getPaddingTop() : getPaddingTop() - getHeight()) - childTop);
            return;
        }
        // During a drag or settle, re-lays the child at its current bounds so a layout pass does
        // not snap it back.
        child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        // When not expanded, the container never intercepts, so drags can start only on a shown
        // child.
        if (!this.expanded) {
            return false;
        }
        return this.dragHelper.shouldInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Every event goes to the helper, but the event counts as consumed only while the child is
        // captured.
        this.dragHelper.processTouchEvent(event);
        return this.dragging;
    }

    /**
     * Needs a child at index 0. Before the child is laid out nothing animates, and the flag alone
     * decides where onLayout places it.
     */
    public final void expand() {
        View child = getChildAt(0);
        this.expanded = true;
        if (ViewCompat.isLaidOut(child) && this.dragHelper.smoothSlideViewTo(child, child.getLeft(), getPaddingTop())) {
            Intrinsics.checkExpressionValueIsNotNull(child, "child");
            ViewCompat.postOnAnimation(child, new SettleRunnable(child));
        }
    }

    /** Makes the container visible and slides the child into view. */
    public final void show() {
        setVisibility(VISIBLE);
        expand();
    }

    /** Slides the child up out of view. */
    public final void hide() {
        collapse();
    }

    /**
     * Mirror of expand, sliding the child to a full height above the top padding.
     */
    public final void collapse() {
        View child = getChildAt(0);
        this.expanded = false;
        if (ViewCompat.isLaidOut(child) && this.dragHelper.smoothSlideViewTo(child, child.getLeft(), getPaddingTop() - getHeight())) {
            Intrinsics.checkExpressionValueIsNotNull(child, "child");
            ViewCompat.postOnAnimation(child, new SettleRunnable(child));
        }
    }

    public NotificationContainer(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    private final class SettleRunnable implements Runnable {
        private final View view;

        public SettleRunnable(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.view = view;
        }

        public void run() {
            if (NotificationContainer.this.dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(this.view, this);
            }
        }
    }
}
