/*
 * Draws a growing, fading circle over the clickable descendant a finger lands on.
 * dispatchTouchEvent finds that descendant by screen position, converts its bounds into this
 * layout's coordinates and starts a ripple. dispatchDraw then draws one frame per invalidation and
 * posts the next invalidate of the target bounds every frameInterval ms until rippleDuration has
 * passed. The shared rippling flag stops a new touch from restarting a ripple that is still
 * running. An optional scale animation also pulses the touched view itself.
 */
package com.lanvano.YqgAndroid.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.lanvano.YqgAndroid.R;

import java.util.List;

/**
 * <pre>
 * Ripple Button View, Rely on Ripple Views, like TextView, ImageView etc.
 * 在你想要触摸效果的 View 外层包含一个 RippleLayout ,可实现它的触发效果。
 *</pre>
 */
public class RippleLayout extends RelativeLayout {

    private Paint paint;

    /**
     * Set on each ripple-starting ACTION_DOWN. dispatchDraw draws nothing while it is null.
     */
    View touchedView;
    private float maxRadius = 0;
    private float centerX = -1;
    private float centerY = -1;
    private int targetWidth, targetHeight;
    private int targetLeft, targetTop, targetRight, targetBottom;
    /**
     * Holds a color resource id until init replaces it with a resolved color value.
     */
    private int rippleColor = R.color.medium_white;
    /**
     * Frames drawn so far in the current ripple. Elapsed time is frameCount * frameInterval ms,
     * and the count returns to 0 when the ripple ends.
     */
    private int frameCount = 0;
    private int frameInterval = 10;
    /**
     * Starting paint alpha on the 0-255 scale. It fades linearly to 0 over rippleDuration.
     */
    private int rippleAlpha = 90;
    private int rippleDuration = 400;
    private int scaleDuration;
    private boolean animateScale = false;
    private boolean centerOnView = false;
    /**
     * True from startRipple until dispatchDraw sees the duration has passed. While true, further
     * ACTION_DOWN events start nothing.
     */
    private boolean rippling = false;
    private float maxScale;

    private RippleResetTask resetTask = new RippleResetTask(this);

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The numeric indices are positions in R.styleable.RippleLayout. If that array is reordered,
        // each line reads a different attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout);
        // If the attribute is absent, the resource id held in rippleColor is resolved as the
        // fallback color.
        rippleColor = a.getColor(4, ContextCompat.getColor(context, rippleColor));
        centerOnView = a.getBoolean(5, false);
        rippleDuration = a.getInteger(2, rippleDuration);
        frameInterval = a.getInteger(1, frameInterval);
        rippleAlpha = a.getInteger(0, rippleAlpha);
        animateScale = a.getBoolean(6, false);
        maxScale = a.getFloat(8, 1.03f);
        scaleDuration = a.getInt(3, 200);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);

        setWillNotDraw(false);
    }

    /**
     * Returns the first entry of root's touchables list that is clickable and whose screen
     * rectangle contains the point. Returns null if none matches. x and y must be raw screen
     * coordinates.
     */
    private View findTouchableAt(View root, int x, int y) {
        List<View> touchables = root.getTouchables();
        for (View v : touchables) {
            if (isTouchInside(v, x, y))
                return v;
        }
        return null;
    }

    final boolean isTouchInside(View t, int x, int y) {
        int[] location = new int[2];
        t.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + t.getMeasuredWidth();
        int bottom = top + t.getMeasuredHeight();

        // All four edges are inclusive. For example, a view at screen (100, 200) measuring 50x40
        // accepts x from 100 to 150 and y from 200 to 240.
        return t.isClickable() && y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * update lt/rb point
     */
    private void updateTargetBounds() {
        targetWidth = touchedView.getWidth();
        targetHeight = touchedView.getHeight();

        //完全ripple水波纹部分
        int[] lOnScreen = new int[2];
        getLocationOnScreen(lOnScreen);
        int[] rOnScreen = new int[2];
        touchedView.getLocationOnScreen(rOnScreen);

        // Subtracting this layout's screen origin gives the child's position in this layout's own
        // coordinates, which is where the canvas draws. For example, a layout at (0, 300) and a
        // child at (20, 350) give targetLeft 20 and targetTop 50.
        targetLeft = rOnScreen[0] - lOnScreen[0];
        targetTop = rOnScreen[1] - lOnScreen[1];
        targetRight = targetLeft + touchedView.getMeasuredWidth();
        targetBottom = targetTop + touchedView.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Raw coordinates are used for the hit test. The ripple center further down uses
        // ev.getX/getY instead, which are local to this layout and so match the target bounds.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!rippling) {
                    View touchTarget = findTouchableAt(this, x, y);
                    if (touchTarget == null || !touchTarget.isEnabled() || !touchTarget.isClickable())
                        return super.dispatchTouchEvent(ev);
                    touchedView = touchTarget;
                    updateTargetBounds();
                    startRipple(ev.getX(), ev.getY(), touchTarget);
                    // The first delayed invalidate starts the frame loop that dispatchDraw keeps
                    // going.
                    postInvalidateDelayed(frameInterval, targetLeft, targetTop, targetRight, targetBottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The up event is not dispatched now. It is stored on resetTask, which is posted
                // to run after rippleDuration ms, and returning true keeps super from handling it
                // here.
                resetTask.event = ev;
                postDelayed(resetTask, rippleDuration);
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!isInEditMode() && rippling && touchedView != null) {
            // With the defaults of 400 ms and 10 ms, the ripple runs 40 frames. The final branch
            // posts one more invalidate so the last circle is redrawn away.
            if (rippleDuration <= frameCount * frameInterval) { // end the ripple
                rippling = false;
                frameCount = 0;
                postInvalidateDelayed(frameInterval, targetLeft, targetTop, targetRight, targetBottom);
            } else { // perform ripple effect
                // The next frame is scheduled before drawing, so the loop keeps going as long as
                // rippling stays true.
                postInvalidateDelayed(frameInterval, targetLeft, targetTop, targetRight, targetBottom);
                canvas.save();
                // Clipping to the target keeps the circle inside the touched view's rectangle.
                canvas.clipRect(targetLeft, targetTop, targetRight, targetBottom);
                // The radius grows linearly. At frame 20 of 40 it is half of maxRadius.
                canvas.drawCircle(centerX, centerY, maxRadius * (((float) frameCount * frameInterval) / rippleDuration), paint);
                canvas.restore();
                //渐变透明， solid --> transparent
                paint.setAlpha((int) (rippleAlpha - rippleAlpha * (((float) frameCount * frameInterval) / rippleDuration)));
                frameCount++;
            }
        }
    }

    /**
     * start ripple animation
     *
     * @param x     start point x, equals touch down point x
     * @param y     start point y, equals touch down point y
     * @param child child view
     */
    private void startRipple(final float x, final float y, @NonNull View child) {
        // Returns early for a disabled child or while a ripple is running, so the current center
        // and radius are not overwritten.
        if (!child.isEnabled() || rippling)
            return;
        if (animateScale)
            animateTarget(child);
        // The larger side of the target is used as the full radius reached at the end of the
        // ripple.
        maxRadius = Math.max(targetWidth, targetHeight);
        if (centerOnView) {
            // Integer division puts the center at the target's middle, rounded down to whole
            // pixels.
            centerX = targetLeft + targetWidth / 2;
            centerY = targetTop + targetHeight / 2;
        } else {
            centerX = x;
            centerY = y;
        }
        rippling = true;
    }

    /**
     * animate child view
     *
     * @param x child view, to be animated
     */
    private void animateTarget(@NonNull View x) {
        // Scales from 1 to maxScale around the view's center. One reversed repeat brings it back,
        // so the pulse lasts 2 * scaleDuration ms (400 ms with the default 200).
        ScaleAnimation scale = new ScaleAnimation(1, maxScale, 1, maxScale,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(scaleDuration);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(1);
        x.startAnimation(scale);
    }
}
