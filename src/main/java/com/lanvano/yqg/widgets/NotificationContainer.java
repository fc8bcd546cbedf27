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

/**
 * Holds one child that can be dragged upward out of view. The child only moves vertically, between
 * paddingTop and paddingTop minus the container height.
 */
public final class NotificationContainer extends FrameLayout {
    private boolean dragging;
    private boolean expanded;
    private final ViewDragHelper dragHelper;

    public NotificationContainer(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public NotificationContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Layout previews show the child in its expanded position.
        if (isInEditMode()) {
            this.expanded = true;
        }
        this.dragHelper = ViewDragHelper.create((ViewGroup) this, (ViewDragHelper.Callback) new ViewDragHelper.Callback() {
            public boolean tryCaptureView(View view, int i) {
                Intrinsics.checkParameterIsNotNull(view, "child");
                return true;
            }

            public int getViewVerticalDragRange(View view) {
                Intrinsics.checkParameterIsNotNull(view, "child");
                return view.getHeight();
            }

            // Clamps the top to [paddingTop - height, paddingTop], which runs from fully shown to
            // fully hidden above.
            public int clampViewPositionVertical(View view, int i, int i2) {
                Intrinsics.checkParameterIsNotNull(view, "child");
                return RangesKt.coerceAtLeast(RangesKt.coerceAtMost(i, NotificationContainer.this.getPaddingTop()), NotificationContainer.this.getPaddingTop() - NotificationContainer.this.getHeight());
            }

            public int clampViewPositionHorizontal(View view, int i, int i2) {
                Intrinsics.checkParameterIsNotNull(view, "child");
                // Returning the current left locks horizontal movement.
                return view.getLeft();
            }

            public void onViewCaptured(View view, int i) {
                Intrinsics.checkParameterIsNotNull(view, "capturedChild");
                super.onViewCaptured(view, i);
                NotificationContainer.this.dragging = true;
            }

            public void onViewReleased(View view, float f, float f2) {
                Intrinsics.checkParameterIsNotNull(view, "child");
                NotificationContainer.this.dragging = false;
                // Only the vertical release velocity decides where the child settles.
                NotificationContainer.this.settleCapturedView(view, f2);
            }
        });
    }

    /**
     * When shouldSettleOpen is true, the child slides up out of view and expanded becomes false.
     * Otherwise it returns to paddingTop.
     */
    private final void settleCapturedView(View view, float f) {
        int paddingTop;
        if (shouldSettleOpen(view, f)) {
            paddingTop = getPaddingTop() - getHeight();
            this.expanded = false;
        } else {
            paddingTop = getPaddingTop();
            this.expanded = true;
        }
        if (this.dragHelper.settleCapturedViewAt(view.getLeft(), paddingTop)) {
            ViewCompat.postOnAnimation(view, new SettleRunnable(view));
        }
    }

    /**
     * A non-zero velocity always decides: an upward (negative) fling gives true and a downward one
     * gives false. For example, with height 200, paddingTop 0 and top -100, 100 >= 100 gives true.
     */
    private final boolean shouldSettleOpen(View view, float f) {
        boolean z;
        if (f == 0.0f) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return f < 0.0f;
        }
        // Without fling velocity, decide by whether at least half of the height has been dragged away
        return (-view.getTop()) + getPaddingTop() >= MathKt.roundToInt(((float) getHeight()) * 0.5f);
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        View childAt = getChildAt(0);
        // When the drag helper is idle, lay out normally and then shift the child to the position
        // that matches expanded. During a drag or settle, the child keeps its bounds so the motion
        // is not reset.
        if (this.dragHelper.getViewDragState() == 0) {
            super.onLayout(z, i, i2, i3, i4);
            int top = childAt.getTop();
            ViewCompat.offsetTopAndBottom(childAt, (this.expanded ? getPaddingTop() : getPaddingTop() - getHeight()) - top);
            return;
        }
        childAt.layout(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom());
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "ev");
        // While collapsed, touches are never intercepted for dragging.
        if (!this.expanded) {
            return false;
        }
        return this.dragHelper.shouldInterceptTouchEvent(motionEvent);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "event");
        this.dragHelper.processTouchEvent(motionEvent);
        // Consumes the event only while a view is captured.
        return this.dragging;
    }

    public final void expand() {
        View childAt = getChildAt(0);
        this.expanded = true;
        // Expanded is set first, so a later layout places the child correctly even if it is not
        // laid out yet.
        if (ViewCompat.isLaidOut(childAt) && this.dragHelper.smoothSlideViewTo(childAt, childAt.getLeft(), getPaddingTop())) {
            Intrinsics.checkExpressionValueIsNotNull(childAt, "child");
            ViewCompat.postOnAnimation(childAt, new SettleRunnable(childAt));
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

    public final void collapse() {
        View childAt = getChildAt(0);
        this.expanded = false;
        if (ViewCompat.isLaidOut(childAt) && this.dragHelper.smoothSlideViewTo(childAt, childAt.getLeft(), getPaddingTop() - getHeight())) {
            Intrinsics.checkExpressionValueIsNotNull(childAt, "child");
            ViewCompat.postOnAnimation(childAt, new SettleRunnable(childAt));
        }
    }

    public NotificationContainer(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public static final ViewDragHelper access$getDragHelper$p(NotificationContainer notificationContainer) {
        return notificationContainer.dragHelper;
    }

    public static final void access$settleView(NotificationContainer notificationContainer, View view, float f) {
        notificationContainer.settleCapturedView(view, f);
    }

    public static final void access$setDragging(NotificationContainer notificationContainer, boolean z) {
        notificationContainer.dragging = z;
    }

    private final class SettleRunnable implements Runnable {
        private final View view;

        public SettleRunnable(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.view = view;
        }

        public void run() {
            // Each run advances the settle by one frame and reposts itself until settling ends.
            if (NotificationContainer.access$getDragHelper$p(NotificationContainer.this).continueSettling(true)) {
                ViewCompat.postOnAnimation(this.view, this);
            }
        }
    }
}
