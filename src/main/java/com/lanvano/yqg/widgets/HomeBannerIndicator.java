/*
 * Draws a row of pill-shaped indicator dots, centred in the view, where the dot at the current
 * position stretches and takes the selected colour. setProgress and setCount store state and
 * invalidate, and onDraw turns the fractional progress into a per-dot fraction between 0 and 1.
 * That fraction sets both the line length and a colour blended from the unselected to the selected
 * colour. Lengths and gaps are multiples of the view height, so the indicator scales with it.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class HomeBannerIndicator extends View {
    private final Paint dotPaint;
    /**
     * Multiple of the view height: the line length of a fully selected dot, not counting the round
     * caps.
     */
    private float maxDotLen;
    /**
     * Multiple of the view height added after each dot's line; because the round caps stick out
     * half a height at each end, the visible gap is this value minus one height.
     */
    private float dotMargin;
    private int colorSelect;
    private int colorUnSelect;
    /**
     * Position in dot units: 1.5 is halfway between dot 1 and dot 2, and values at or past count
     * wrap around.
     */
    private float progress;
    private int count;

    public HomeBannerIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public HomeBannerIndicator(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public final float getMaxDotLen() {
        return this.maxDotLen;
    }

    public final void setMaxDotLen(float maxDotLen) {
        this.maxDotLen = maxDotLen;
    }

    public final float getDotMargin() {
        return this.dotMargin;
    }

    public final void setDotMargin(float dotMargin) {
        this.dotMargin = dotMargin;
    }

    public final int getColorSelect() {
        return this.colorSelect;
    }

    public final void setColorSelect(int colorSelect) {
        this.colorSelect = colorSelect;
    }

    public final int getColorUnSelect() {
        return this.colorUnSelect;
    }

    public final void setColorUnSelect(int colorUnSelect) {
        this.colorUnSelect = colorUnSelect;
    }

    public final float getProgress() {
        return this.progress;
    }

    /**
     * Rejects negative values, and NaN as well since the comparison fails, with
     * IllegalArgumentException before anything is stored.
     */
    public final void setProgress(float progress) {
        boolean failed = true;
        int satisfied;
        if (progress >= 0.0f) {
            satisfied = 1;
        } else {
            satisfied = 0;
        }
        if (satisfied != 0) {
            failed = false;
        }
        if (failed) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        this.progress = progress;
        invalidate();
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        this.dotPaint.setStrokeWidth((float) getHeight());
        float fraction = 0.0f;
        // Drawn width when the fractions add up to one: for example, height 10, count 4, margin
        // 1.75 and max 1.5 give 3 * 17.5 + 15 = 67.5.
        float totalWidth = this.count == 0 ? 0.0f : (((float) (this.count - 1)) * scaleToHeight(this.dotMargin)) + scaleToHeight(this.maxDotLen);
        // Centres the row horizontally and moves y = 0 to the vertical middle, so lines drawn at y
        // 0 sit centred.
        canvas.translate((((float) getWidth()) - totalWidth) / 2.0f, ((float) getHeight()) / 2.0f);
        int dotCount = this.count;
        float x = 0.0f;
        int index = 0;
        // With zero dots the loop never runs, so the modulo by count below is never taken with
        // zero.
        while (index < dotCount) {
            int nextIndex = index + 1;
            // Example: with count 3 and progress 2.4, dot 2 gets fraction 0.6, and dot 0 uses -0.6
            // and gets fraction 0.4.
            float progress = getProgress() % ((float) getCount());
            // Past the last dot the first dot grows again, so the indicator wraps around
            if (progress > ((float) (getCount() - 1)) && index == 0) {
                progress -= (float) getCount();
            }
            float abs = Math.abs(progress - ((float) index));
            // Only dots within one unit of the position get a non-zero fraction; with two or more
            // dots, the fractions of the two neighbours add up to one.
            if (0.0f <= abs && abs <= 1.0f) {
                fraction = 1.0f - abs;
            }
            // A fraction of 0 gives the unselected colour, and a fraction of 1 gives the selected one.
            this.dotPaint.setColor(blendColor(getColorUnSelect(), getColorSelect(), fraction));
            float dotLen = fraction * getMaxDotLen();
            canvas.drawLine(x, 0.0f, x + scaleToHeight(dotLen), 0.0f, this.dotPaint);
            x += scaleToHeight(dotLen) + scaleToHeight(getDotMargin());
            index = nextIndex;
            // Reset so that a dot farther than one unit away, which skips the branch above, draws
            // with fraction 0 instead of the previous dot's value.
            fraction = 0.0f;
        }
    }

    private final float scaleToHeight(float multiple) {
        return ((float) getHeight()) * multiple;
    }

    /**
     * Splits both ARGB ints into alpha, red, green and blue bytes and interpolates each channel on
     * its own.
     */
    private final int blendColor(int fromColor, int toColor, float fraction) {
        return Color.argb(interpolateChannel((fromColor >> 24) & 255, (toColor >> 24) & 255, fraction), interpolateChannel((fromColor >> 16) & 255, (toColor >> 16) & 255, fraction), interpolateChannel((fromColor >> 8) & 255, (toColor >> 8) & 255, fraction), interpolateChannel(fromColor & 255, toColor & 255, fraction));
    }

    private final int interpolateChannel(int from, int to, float fraction) {
        // Example: going from 102 to 255 at fraction 0.5 gives 102 + round(76.5) = 179.
        return from + MathKt.roundToInt(fraction * ((float) (to - from)));
    }

    /**
     * Mask bit 2 replaces the attributes with null, and bit 4 replaces the style attribute with 0.
     */
    public HomeBannerIndicator(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Defaults: the selected colour -1 is opaque white, and the unselected colour is white at
     * alpha 102 of 255.
     */
    public HomeBannerIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.maxDotLen = 1.5f;
        this.dotMargin = 1.75f;
        this.colorSelect = -1;
        this.colorUnSelect = Color.argb(102, 255, 255, 255);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.dotPaint = paint;
    }
}
