/*
 * Draws a countdown made of two rounded, stroked boxes: the left box holds hours and the right box
 * holds minutes, each as two-digit text, with a colon centred between them. onMeasure sizes the
 * view only from the text metrics of "00" and ":", the paddings and the border width. It then
 * caches the baselines and box rectangles that onDraw reads, so drawing relies on a measure pass
 * having run first. setTime only stores the numbers and asks for a redraw, and the numbers never
 * change the size.
 */
package com.lanvano.supertoolkit.widgets.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvano.supertoolkit.R;

/**
 * 简单的倒计时视图，在左右两个圆角边框中各绘制两位数字，数字之间以冒号分隔
 */
public class SimpleCountDownView extends View {
    private int horizontalPadding, verticalPadding;
    private int borderRadius;
    private int borderWidth;
    private int timeTextSize;
    private int borderColor, timeTextColor;
    private Paint textPaint, borderPaint;
    private int hours, minutes;
    private float timeTextWidth, colonWidth, digitTextHeight, colonTextHeight, digitTextBottom, colonTextBottom;
    private RectF leftRect, rightRect;
    private float digitBaselineY, colonBaselineY;
    private OnCountdownListener countdownListener;

    public SimpleCountDownView(Context context) {
        this(context, null);
    }

    public SimpleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initPaints();
    }

    /**
     * 读取自定义属性
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleCountDownView);
        // Defaults are raw pixel counts with no density scaling, because getDimensionPixelSize
        // returns its default unchanged. initPaints copies text size and colours into the paints
        // once, so calling this method again later changes the paints only if initPaints also runs
        // again.
        horizontalPadding = ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeHorizontalPadding, 20);
        verticalPadding = ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeVerticalPadding, 40);
        borderRadius = ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_borderRadius, 10);
        borderWidth = ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_borderWidth, 5);
        timeTextSize = ta.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeTextSize, 80);
        borderColor = ta.getColor(R.styleable.SimpleCountDownView_borderColor, Color.GRAY);
        timeTextColor = ta.getColor(R.styleable.SimpleCountDownView_timeTextColor, Color.BLACK);

        ta.recycle();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setTextSize(timeTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(timeTextColor);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call only satisfies the measure contract. setMeasuredDimension below replaces
        // its result, so the parent's MeasureSpec limits have no effect on the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both helpers also store text metrics as side effects. They must run before the baseline
        // and rectangle steps, which also read the measured size set on the next line.
        int allContentWidth = getAllContentWidth();
        int allContentHeight = getAllContentHeight();

        setMeasuredDimension(allContentWidth, allContentHeight);

        measureColonBounds();
        calculateDigitBaseline();
        calculateColonBaseline();

        computeRects();
    }

    /**
     * 计算表格高度
     *
     * @return height
     */
    private int getAllContentHeight() {
        Rect rect = new Rect();
        textPaint.getTextBounds("00", 0, 2, rect);
        digitTextHeight = rect.height();
        digitTextBottom = rect.bottom;

        return rect.height() + (verticalPadding * 2) + (borderWidth * 2);
    }

    /**
     * 计算表格宽度
     *
     * @return width
     */
    private int getAllContentWidth() {
        int width = 0;
        //两个两位的数字+一个冒号
        timeTextWidth = textPaint.measureText("00", 0, 2);
        width += timeTextWidth * 2;
        colonWidth = textPaint.measureText(":", 0, 1);
        // Example with default padding 20 and border 5, "00" 90 wide and ":" 20 wide: 180 + 20 +
        // 120 + 20 = 340.
        width += colonWidth;
        //六个padding+四个border
        return width + (horizontalPadding * 6) + (borderWidth * 4);
    }

    /**
     * 测量冒号的高度和底部偏移
     */
    private void measureColonBounds() {
        Rect rect = new Rect();
        textPaint.getTextBounds(":", 0, 1, rect);
        colonTextHeight = rect.height();
        colonTextBottom = rect.bottom;
    }

    /**
     * 计算数字的基线
     */
    private void calculateDigitBaseline() {
        // Text bounds are relative to the baseline, so centre + height/2 - bottom centres the
        // glyph box vertically. For example, a height of 148, text height 58 and bottom 0 give 74
        // + 29 = 103. getMeasuredHeight() / 2 is integer division.
        digitBaselineY = getMeasuredHeight() / 2 + digitTextHeight / 2 - digitTextBottom;
    }

    /**
     * 计算冒号的基线
     */
    private void calculateColonBaseline() {
        colonBaselineY = getMeasuredHeight() / 2 + colonTextHeight / 2 - colonTextBottom;
    }

    /**
     * 计算矩形的坐标
     */
    private void computeRects() {
        //数字的容器矩形的宽度
        float rectWidth = timeTextWidth + (horizontalPadding * 2) + borderWidth;

        //左侧矩形的坐标
        leftRect = new RectF(borderWidth / 2.0f, borderWidth / 2.0f, rectWidth + borderWidth / 2, getMeasuredHeight() - (borderWidth / 2.0f));
        //右侧矩形
        rightRect = new RectF(getMeasuredWidth() - rectWidth - borderWidth / 2, borderWidth / 2.0f, getMeasuredWidth() - (borderWidth / 2.0f), getMeasuredHeight() - (borderWidth / 2.0f));
    }

    /**
     * Boxes are inset by half the border because a stroke is centred on its path. Left digits
     * start at border + padding (25 with defaults). The colon starts at leftRect.right + half
     * border + padding, and the right digits at rightRect.left + half border + padding. leftRect
     * and rightRect come from computeRects during measure.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //左侧
        canvas.drawRoundRect(leftRect, borderRadius, borderRadius, borderPaint);
        //右侧
        canvas.drawRoundRect(rightRect, borderRadius, borderRadius, borderPaint);
        //左侧数字两位
        canvas.drawText(formatTwoDigits(hours), borderWidth + horizontalPadding, digitBaselineY, textPaint);
        //右侧数字两位
        canvas.drawText(formatTwoDigits(minutes), rightRect.left + borderWidth / 2.0f + horizontalPadding, digitBaselineY, textPaint);
        //左右数字之间冒号
        canvas.drawText(":", leftRect.right + borderWidth / 2.0f + horizontalPadding, colonBaselineY, textPaint);
    }

    /**
     * 将一位数字补充为两位
     *
     * @param digit 数字
     * @return 两位数字
     */
    private String formatTwoDigits(int digit) {
        // Pads only values below 10, so 7 gives "07" and 42 stays "42".
        return digit < 10 ? ("0" + digit) : String.valueOf(digit);
    }

    /**
     * Only invalidates, without requestLayout, because the size comes from "00" and never from
     * these values.
     */
    public void setTime(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
        invalidate();
    }

    public void setOnCountdownListener(OnCountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public interface OnCountdownListener {

    }

}
