/*
 * Draws a circular progress gauge with a background ring, a clockwise arc starting at twelve
 * o'clock, a dot at the arc's tip, and three lines of centred text around a divider line.
 * Attributes set colours, stroke widths and text sizes at construction; onSizeChanged then derives
 * the centre and radius that every draw step reads. onDraw paints the ring, the texts, the arc and
 * the dot in that order, so the arc covers the ring and the dot covers the arc's end. The two
 * animation setters share one ValueAnimator field and one duration, so the order of calls affects
 * timing and cancellation.
 */
package com.lanvano.yqg.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;

import java.text.DecimalFormat;

public class YqgCircleProgress extends View {

    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint dotPaint;
    /**
     * Current value on the 0..maxProgress scale; the progress animator writes whole numbers into
     * it on each frame.
     */
    private float progress = 0.0f;
    /**
     * Divisor for both the arc sweep and the dot angle; setMax keeps it positive, so neither
     * division is by zero.
     */
    private int maxProgress = 1;
    /**
     * Half the view width, used as both the x and the y of the circle centre, so the gauge sits at
     * the top of a view taller than it is wide.
     */
    private int centerX;

    /**
     * Holds only the most recently started animator, whether for progress or amount, so
     * cancelAnimation stops only that one.
     */
    ValueAnimator animator;
    /**
     * Used by setAmountWithAnimation; it stays 2000 ms until setProgressWithAnimation replaces it
     * with a value scaled to the progress.
     */
    private int animationDuration = 2000;
    private int pendingProgress;


    private int ringColor;
    private float ringStrokeWidth;
    private int radius;

    private int progressColor;
    private float progressStrokeWidth;

    private int dotColor;
    private float dotRadius;


    private String amountText;
    private int amountColor;
    private float amountTextSize;

    private String timeText;
    private int timeTextColor;
    private float timeTextSize;
    private float timeTextOffset;


    private String topText;
    private int topTextColor;
    private float topTextSize;
    private float topTextOffset;

    public YqgCircleProgress(Context context) {
        this(context, null);
    }

    public YqgCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YqgCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Paints are created before attributes are read, so ringStrokeWidth is still 0 here;
        // drawRing reapplies the stroke width and colour on each draw.
        initPaints();
        parseAttributes(context, attrs, defStyleAttr);
    }

    private void initPaints() {

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.parseColor("#333333"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    private void parseAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        // Only attributes present in the XML or style are visited, so an absent one leaves its
        // field at zero or null rather than taking the fallback given to the getter.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.CircleProgress_ringStrokeWidth:
                    ringStrokeWidth = typedArray.getDimension(R.styleable.CircleProgress_ringStrokeWidth, 13f);
                    break;
                //环颜色
                case R.styleable.CircleProgress_ringColor:
                    ringColor = typedArray.getColor(R.styleable.CircleProgress_ringColor, Color.BLACK);
                    break;

                case R.styleable.CircleProgress_progressStrokeWidth:
                    progressStrokeWidth = typedArray.getDimension(attr, 10f);
                    break;

                case R.styleable.CircleProgress_progressColor:
                    progressColor = typedArray.getColor(attr, Color.WHITE);
                    break;


                case R.styleable.CircleProgress_dotRadius:
                    dotRadius = typedArray.getDimension(attr, 32);
                    break;

                case R.styleable.CircleProgress_dotColor:
                    dotColor = typedArray.getColor(attr, Color.WHITE);
                    break;


                //数据文字属性
                case R.styleable.CircleProgress_timeTextColor:
                    timeTextColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CircleProgress_timeTextSize:
                    timeTextSize = typedArray.getDimension(attr, 15);
                    break;
                case R.styleable.CircleProgress_timeTextOffset:
                    timeTextOffset = typedArray.getDimension(attr, 30);
                    break;
                //金额文字属性
                case R.styleable.CircleProgress_estimatedAmountColor:
                    amountColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CircleProgress_estimatedAmountTextSize:
                    amountTextSize = typedArray.getDimension(attr, 32);
                    break;


                //介绍文字属性
                case R.styleable.CircleProgress_topText:
                    topText = typedArray.getString(R.styleable.CircleProgress_topText);
                    break;
                case R.styleable.CircleProgress_topTextColor:
                    topTextColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CircleProgress_topTextSize:
                    topTextSize = typedArray.getDimension(attr, 17);
                    break;

                case R.styleable.CircleProgress_topTextOffset:
                    topTextOffset = typedArray.getDimension(attr, 15);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModle = MeasureSpec.getMode(widthMeasureSpec);
        int widthCap = MeasureSpec.getSize(widthMeasureSpec);
        int heightModle = MeasureSpec.getMode(heightMeasureSpec);
        int heightCap = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        // Without an exact size, the view takes half the offered width and three quarters of the
        // offered height.
        if (widthModle == MeasureSpec.EXACTLY) {
            width = widthCap;
        } else {
            width = widthCap * 1 / 2;
        }

        if (heightModle == MeasureSpec.EXACTLY) {
            height = heightCap;
        } else {
            height = heightCap * 3 / 4;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        // Pulls the ring inward by twice its stroke so the stroke stays inside the view; for
        // example w = 400 and stroke 13 give centerX 200 and radius 174.
        radius = (int) (centerX - 2 * ringStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRing(canvas);
        drawTexts(canvas);
        drawProgressArc(canvas);
        drawProgressDot(canvas);
    }

    private void drawProgressDot(Canvas canvas) {
        // Skips the dot only when both colour and radius are unset.
        if (dotColor == 0 && dotRadius == 0) {
            return;
        }
        dotPaint.setColor(dotColor);
        int degress, x = 0, y = 0;
        if (progress == 0) {
            degress = 0;
        } else {
            // The cast applies to progress before multiplying, and the division is integer; for
            // example progress 25 of 100 gives 90 degrees.
            degress = (int) progress * 360 / maxProgress;
        }
        // Each quadrant maps the clockwise angle from twelve o'clock to screen coordinates: 0
        // gives the top point (centerX, centerX - radius), 90 the right, 180 the bottom, 270 the
        // left and 360 the top again. An angle outside 0..360 matches no branch, and the dot is
        // drawn at (0, 0).
        if (degress >= 0 && degress <= 90) {
            double radians = (270 - degress) * Math.PI / 180;
            x = centerX - (int) (radius * Math.cos(radians));
            y = centerX + (int) (radius * Math.sin(radians));
        } else if (degress > 90 && degress <= 180) {
            double radians = (degress + 90) * Math.PI / 180;
            x = centerX - (int) (radius * Math.cos(radians));
            y = centerX - (int) (radius * Math.sin(radians));
        } else if (degress > 180 && degress <= 270) {
            double radians = degress * Math.PI / 180;
            x = centerX + (int) (radius * Math.sin(radians));
            y = centerX - (int) (radius * Math.cos(radians));
        } else if (degress > 270 && degress <= 360) {
            double radians = (degress - 90) * Math.PI / 180;
            x = centerX + (int) (radius * Math.cos(radians));
            y = centerX + (int) (radius * Math.sin(radians));
        }
        canvas.drawCircle(x, y, dotRadius, dotPaint);
    }

    private void drawProgressArc(Canvas canvas) {
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        // A start angle of 270 is twelve o'clock in Canvas angles, and the sweep runs clockwise;
        // progress 50 of 100 sweeps 180 degrees.
        canvas.drawArc(new RectF(centerX - radius,
                centerX - radius,
                centerX + radius,
                centerX + radius), 270, progress * 360 / maxProgress, false, progressPaint);
    }

    private void drawTexts(Canvas canvas) {
        Rect amountTextRect;
        // Stays 0 when there is no amount text, so the divider, top text and time text are then
        // placed relative to the centre alone.
        float amountTextBottom = 0;
        float lineBottom;
        if (!TextUtils.isEmpty(amountText)) {
            textPaint.setTextSize(amountTextSize);
            textPaint.setColor(amountColor);
            amountTextRect = measureTextBounds(textPaint,amountText);
            amountTextBottom = amountTextRect.height() / 2;
            // The baseline is half the text's bounds height below the centre, so the amount
            // appears vertically centred on the circle.
            canvas.drawText(amountText, centerX - amountTextRect.width() / 2, centerX + amountTextBottom, textPaint);
        }
        // The shared textPaint is switched to the divider style, which is why each later text
        // block sets its own size and colour before measuring.
        textPaint.setColor(ContextCompat.getColor(getContext(),R.color.yqg_dividing_line_color));
        textPaint.setAntiAlias(true); //指定是否使用抗锯齿功能
        textPaint.setStyle(Paint.Style.FILL); //绘图样式，设置为填充
        textPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getContext().getResources().getDisplayMetrics())); //设置画笔粗细
        lineBottom = 30;
        // Divider of fixed 236 px width, drawn 30 px below the amount text's lower edge.
        canvas.drawLine(centerX- 118, centerX + amountTextBottom+lineBottom, centerX + 118, centerX + amountTextBottom+lineBottom, textPaint);


        if (!TextUtils.isEmpty(topText)) {
            textPaint.setTextSize(topTextSize);
            textPaint.setColor(topTextColor);
            Rect rect = measureTextBounds(textPaint,topText);
            // The top text's baseline sits topTextOffset above the amount text's upper edge.
            canvas.drawText(topText, centerX - rect.width() / 2, centerX - amountTextBottom - topTextOffset, textPaint);
        }
        if (!TextUtils.isEmpty(timeText)) {
            textPaint.setTextSize(timeTextSize);
            textPaint.setColor(timeTextColor);
            Rect timeRect = measureTextBounds(textPaint, timeText);
            // The time text's baseline is its own height plus timeTextOffset below the amount
            // text, so it sits under the divider when the offset exceeds 30 px.
            canvas.drawText(timeText, centerX - timeRect.width() / 2, centerX + amountTextBottom + timeRect.height() + timeTextOffset, textPaint);
        }
    }

    private void drawRing(Canvas canvas) {
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        canvas.drawCircle(centerX, centerX, radius, ringPaint);
    }

    public synchronized void setMax(int maxProgress) {
        // Zero or negative values are rejected because maxProgress is a divisor in the arc, the
        // dot and the animation duration.
        if (maxProgress <= 0) {
            throw new IllegalArgumentException("maxProgress not less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public void setProgressWithAnimation(int progress) {
        pendingProgress = progress;
        // Always animates upward from 0, whatever progress is currently shown.
        animator = ValueAnimator.ofInt(0, progress);
        // Duration scales with the share of the maximum, e.g. 50 of 100 gives 750 ms. setMax
        // should therefore run first, since with the default of 1 the same call gives 75000 ms.
        animationDuration = progress*1500/maxProgress;
        animator.setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                YqgCircleProgress.this.progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame updates so invalidate is no longer driven after the view leaves the window.
        cancelAnimation();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }


    public Rect measureTextBounds(Paint paint, String text){
        Rect rect = new Rect();
        // text must be non-null because its length is read; the drawing code passes only strings
        // that have passed the TextUtils.isEmpty check.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public void setAmountWithAnimation(int estimatedAmount) {
        final DecimalFormat df = new DecimalFormat("#.00");
        animator = ValueAnimator.ofInt(0, estimatedAmount);
        // Reuses the current animationDuration, so running this after setProgressWithAnimation
        // matches the progress animation's length.
        animator.setDuration(animationDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Integer is formatted with two decimals, e.g. 1234 becomes "1234.00"
                // and 0 becomes ".00", since the pattern allows no integer digit.
                amountText = df.format(animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

    public void setAmount(int amount) {
        final DecimalFormat df = new DecimalFormat("#.00");
        amountText = df.format(amount);
        invalidate();
    }

    public void setTime(String investToArrivalDays) {
        // This setter and the colour setters below do not call invalidate, so their values appear
        // at the next redraw.
        timeText = investToArrivalDays;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public void setTextAmountColor(int color) {
        this.amountColor = color;
    }
}
