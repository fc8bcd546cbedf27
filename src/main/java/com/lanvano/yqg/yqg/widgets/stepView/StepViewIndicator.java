/*
 * Draws a horizontal row of step labels, each coloured as completed, current or pending relative
 * to currentPosition, with a bar and end dots joining each pair of neighbours. onSizeChanged turns
 * label widths and the view width into the dot positions that onDraw draws from. setLabels reruns
 * that layout, because label widths move the end points.
 */
package com.lanvano.yqg.yqg.widgets.stepView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;

import java.util.ArrayList;
import java.util.List;

public class StepViewIndicator extends View {

    private Paint indicatorPaint = new Paint();

    private Paint textPaint = new Paint();
    private int stepCount = 2;

    private float firstX;
    private float lastX;

    /**
     * X centre of each step's label, one entry per step, filled in onSizeChanged.
     */
    private List<Float> dotPositions = new ArrayList<>();

    /**
     * Zero-based index of the current step; lower indices draw as completed and higher ones as
     * pending.
     */
    private int currentPosition = 1;

    private int completedColor = Color.GREEN;
    private int currentColor = Color.YELLOW;
    private int pendingColor = Color.BLACK;

    private float stepSpacing;
    private float textHeight;
    private float textBaseline;

    private float centerY;

    private String[] labels = {"实名认证", "开通存管账户", "风险评测"};
    private int dotRadius = ScreenUtils.dp2px(2);
    private int lineGap = ScreenUtils.dp2px(13);

    private float lineWidth;
    private float textSize;

    public StepViewIndicator(Context context) {
        this(context, null);
    }

    public StepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StepViewIndicator);

        // styleable indices of the StepViewIndicator attributes
        stepCount = array.getInt(4, stepCount);
        lineWidth = array.getDimension(2, 0);
        textSize = array.getDimension(1, 0);
        completedColor = array.getColor(0, completedColor);
        currentColor = array.getColor(3, currentColor);
        pendingColor = array.getColor(5, pendingColor);

        array.recycle();
        initPaints(context);
    }

    private void initPaints(Context context) {
        //画进度条的画笔
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(completedColor);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setStrokeWidth(0);

        //画字的
        textPaint.setTextSize(textSize);
        textPaint.setColor(completedColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;
        // Offset from a centre line to the baseline that centres the glyphs vertically. With
        // ascent -30 and descent 10 it gives 20 - 10 = 10, so the text spans centerY - 20 to
        // centerY + 20.
        textBaseline = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = getHeight() / 2.0f;
        // The first label's left edge and the last label's right edge each sit 38 dp from the
        // view's sides.
        firstX = ScreenUtils.dp2px(38) + (textPaint.measureText(labels[0]) / 2.0f);
        lastX = getWidth() - (textPaint.measureText(labels[labels.length - 1]) / 2.0f) - ScreenUtils.dp2px(38);

        // Steps are spread evenly between the end points: with stepCount 3, firstX 100 and lastX
        // 500, the spacing is 200 and the centres are 100, 300 and 500. onDraw reads labels by
        // step index, so labels needs at least stepCount entries.
        stepSpacing = (lastX - firstX) / (stepCount - 1);
        dotPositions.clear();
        for (int i = 0; i < stepCount; i++) {
            dotPositions.add(firstX + i * stepSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width falls back to 200 px when the parent sets no limit.
        int width = 200;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Height fits one text line plus 34 dp; a constraining parent can only shrink it, even in
        // EXACTLY mode.
        height = (int) (textHeight + ScreenUtils.dp2px(34));
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < dotPositions.size(); i++) {
            if (i < currentPosition) {
                textPaint.setColor(completedColor);
            } else if (i == currentPosition) {
                textPaint.setColor(currentColor);
            } else if (i > currentPosition) {
                textPaint.setColor(pendingColor);
            }
            canvas.drawText(labels[i], dotPositions.get(i), centerY + textBaseline, textPaint);
        }

        // Connector i joins step i - 1 to step i and is completed when i <= currentPosition. With
        // currentPosition 1, the connector into the current step is completed and the next one is
        // pending.
        for (int i = 1; i < dotPositions.size(); i++) {
            if (i <= currentPosition) {
                indicatorPaint.setColor(completedColor);
            } else {
                indicatorPaint.setColor(pendingColor);
            }
            // Each connector starts and ends lineGap away from the neighbouring labels' edges,
            // with a dot at each end and a lineWidth-high bar between the dots.
            float startX = dotPositions.get(i - 1) + textPaint.measureText(labels[i - 1]) / 2.0f + lineGap;
            float endX = dotPositions.get(i) - textPaint.measureText(labels[i]) / 2.0f - lineGap;

            canvas.drawCircle(endX, centerY, dotRadius, indicatorPaint);
            canvas.drawCircle(startX, centerY, dotRadius, indicatorPaint);
            canvas.drawRect(startX + dotRadius, centerY - lineWidth / 2.0f, endX - dotRadius, centerY + lineWidth / 2.0f, indicatorPaint);
        }
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    /**
     * A label array whose length differs from stepCount is ignored; an accepted one reruns the
     * layout at the current size.
     */
    public void setLabels(String[] labels) {
        if (labels.length == stepCount) {
            this.labels = labels;
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            invalidate();
        }
    }
}
