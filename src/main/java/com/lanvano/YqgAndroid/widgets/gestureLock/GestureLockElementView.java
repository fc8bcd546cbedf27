/*
 * Draws one dot of the gesture lock grid as a circle sized to fit the view's smaller side. The
 * mode set through setMode picks the look: 2 draws a thick white ring around a filled centre, 3
 * draws the same in red, and any other value draws a plain white outline. setMode redraws at once.
 */
package com.lanvano.YqgAndroid.widgets.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GestureLockElementView extends View {
    private Paint paint;
    private int   radius;
    private int   centerX;
    private int   centerY;
    private int   width;
    private int   height;
    private int mode = 1;

    public GestureLockElementView(Context context) {
        super(context);
        initPaint();
    }

    public GestureLockElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GestureLockElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * One Paint is reused for every draw, and onDraw resets its style, colour and width for each
     * mode before drawing.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        centerX = width / 2;
        centerY = height / 2;

        // The radius is half the smaller side, so the circle always fits inside the view; for
        // example, 300 by 200 gives a radius of 100.
        radius = (width > height) ? height : width;
        radius /= 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case 2:
                // selected
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                // The ring scales with the radius: at radius 100 the stroke is 15 wide and centred
                // at 91, so its outer edge reaches 98.5 and stays inside the view.
                paint.setStrokeWidth(radius * 0.15f);
                canvas.drawCircle(centerX, centerY, radius * 0.91f, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(2);
                // The inner dot is filled, so the stroke width set just above does not change its
                // size; it stays at 0.2 times the radius.
                canvas.drawCircle(centerX, centerY, radius * 0.2f, paint);
                break;
            case 3:
                // error
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(radius * 0.15f);
                canvas.drawCircle(centerX, centerY, radius * 0.91f, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius * 0.2f, paint);
                break;
        default:
                // normal
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                // No stroke width is set here, so the outline uses the paint's current width: the
                // default hairline on a first draw, or 2 after a selected or error draw.
                canvas.drawCircle(centerX, centerY, radius, paint);
                break;
        }
    }
}
