/*
 * Draws a ring split into coloured arcs, each sized by its section's share of the total value,
 * with a two-part top text line and a bottom text line centred inside it. setSections sets the
 * degrees-per-unit ratio and the section count that onDraw walks. When the values don't sum above
 * zero, onDraw draws one full ring in the default colour instead. onMeasure makes the view square
 * and sets the arc bounds that onDraw uses.
 */
package com.lanvano.yqg.yqg.widgets.sectionArcView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;

import java.util.List;

public class SectionArcView extends View {

    private float sweepRatio;
    /**
     * Number of sections to draw; it is zero whenever the values don't sum above zero, and zero
     * makes onDraw draw the default full ring.
     */
    private int sectionCount;

    private List<ArcSection> sections;

    private LabelStyle topLeftText;
    private LabelStyle topRightText;
    private LabelStyle bottomText;

    private Paint topLeftPaint;
    private Paint topRightPaint;
    private Paint bottomPaint;

    private Paint arcPaint;
    private Context context;
    private int arcSize;
    private RectF arcBounds;
    /**
     * This is a colour resource ID, not a colour int; onDraw resolves it with
     * ContextCompat.getColor.
     */
    private int defaultCircleColor = R.color.light_grey11;

    /**
     * Degrees cut from the end of each arc, so that neighbouring sections show a gap.
     */
    private int sectionGap = 5;


    public SectionArcView(Context context) {
        this(context, null);
    }


    public SectionArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10.0f);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        topLeftPaint = new Paint();
        topLeftPaint.setAntiAlias(true);
        topLeftPaint.setStyle(Paint.Style.FILL);
        topLeftPaint.setTextAlign(Paint.Align.LEFT);
        topRightPaint = new Paint(topLeftPaint);
        bottomPaint = new Paint(topLeftPaint);

        topLeftText = new LabelStyle.LabelStyleBuilder("").build();
        topRightText = new LabelStyle.LabelStyleBuilder("").build();
        bottomText = new LabelStyle.LabelStyleBuilder("").build();
        arcBounds = new RectF();
    }

    /**
     * EXACTLY and AT_MOST take the parent's size. UNSPECIFIED falls back to arcSize, the smaller
     * side from the last onSizeChanged, which is 0 before the first layout.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            return size;
        } else {
            return arcSize;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcSize = Math.min(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
        // Insets the oval 10 px beyond the padding; the 10 px stroke reaches 5 px on either side
        // of the oval, so the ring stays inside the view.
        arcBounds.set(getPaddingLeft() + 10.0f, getPaddingTop() + 10.0f, getMeasuredWidth() - getPaddingRight() - 10.0f, getMeasuredHeight() - getPaddingBottom() - 10.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Android measures angles clockwise from 3 o'clock, so -90 starts the ring at 12 o'clock.
        float angle = -90;
        if (sectionCount > 0) {
            // Sections are laid out from the last in the list to the first. With values 1 and 3,
            // sweepRatio is 90: the value-3 section starts at -90 and sweeps 270 - 5 = 265, then
            // the value-1 section starts at 180 and sweeps 85.
            for (int i = sections.size() - 1; i >= 0; i--) {
                arcPaint.setColor(ContextCompat.getColor(context, sections.get(i).color));
                canvas.drawArc(arcBounds, angle, (float) (sections.get(i).value * sweepRatio - sectionGap), false, arcPaint);
                // The angle advances by the full share, without the gap, so the gaps don't add up
                // into a missing slice.
                angle += (float) (sections.get(i).value * sweepRatio);
            }
        } else {
            arcPaint.setColor(ContextCompat.getColor(context, defaultCircleColor));
            canvas.drawArc(arcBounds, -90.0f, 360.0f, false, arcPaint);
        }

        float topWidth;
        float topLeftWidth;
        float topRightWidth;
        float bottomWidth;
        float textCenter;

        topLeftPaint.setColor(ContextCompat.getColor(context, topLeftText.textColor));
        topLeftPaint.setTextSize(spToPx(topLeftText.textSize));
        topLeftWidth = topLeftPaint.measureText(topLeftText.text);

        topRightPaint.setColor(ContextCompat.getColor(context, topRightText.textColor));
        topRightPaint.setTextSize(spToPx(topRightText.textSize));
        topRightWidth = topRightPaint.measureText(topRightText.text);

        // The two top labels form one line with a 5 px space between them, and that line is
        // centred as a single width.
        topWidth = topLeftWidth + 5 + topRightWidth;

        bottomPaint.setColor(ContextCompat.getColor(context, bottomText.textColor));
        bottomPaint.setTextSize(spToPx(bottomText.textSize));
        bottomWidth = bottomPaint.measureText(bottomText.text);

        // The block height is the top line's height from topLeftPaint, plus a 15 px gap, plus the
        // bottom line's height. textCenter is the block's top edge, which puts the block in the
        // vertical middle.
        float blockHeight = topLeftPaint.descent() - topLeftPaint.ascent() + 15 + bottomPaint.descent() - bottomPaint.ascent();
        textCenter = (getHeight() - blockHeight) / 2;

        canvas.drawText(topLeftText.text, (getWidth() - topWidth) / 2, textCenter - topLeftPaint.ascent(), topLeftPaint);
        canvas.drawText(topRightText.text, (getWidth() - topWidth) / 2 + topLeftWidth + 5, textCenter - topLeftPaint.ascent(), topRightPaint);
        // The bottom baseline sits below the top line's descent and the 15 px gap, moved down by
        // the bottom paint's ascent.
        canvas.drawText(bottomText.text, (getWidth() - bottomWidth) / 2, textCenter - topLeftPaint.ascent() + topLeftPaint.descent() - bottomPaint.ascent() + 15, bottomPaint);
    }

    public void setTopLeftText(LabelStyle topLeftText) {
        this.topLeftText = topLeftText;
        invalidate();
    }

    public void setTopRightText(LabelStyle topRightText) {
        this.topRightText = topRightText;
        invalidate();
    }

    public void setBottomText(LabelStyle bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    /**
     * The sections share the ring by value: each covers value / total of the 360 degrees.
     */
    public void setSections(List<ArcSection> sections) {
        double total = 0;
        for (ArcSection section : sections) {
            total += section.value;
        }
        this.sections = sections;
        this.sectionCount = total > 0 ? sections.size() : 0;
        this.sweepRatio = (float) (360 / total);
        invalidate();
    }

    public void setDefaultCircleColor(int defaultCircleColor) {
        this.defaultCircleColor = defaultCircleColor;
        invalidate();
    }

    public int spToPx(float sp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14 sp at scale 2.75 gives
        // 38.5 + 0.5, which becomes 39.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
