/*
 * Draws one node of a gesture lock as a circle centred in the view, sized from the smaller
 * measured side, in a look chosen by an integer mode. setMode stores the mode and invalidates, so
 * onDraw repaints on the next pass. onMeasure must run first because it sets the centre and radius
 * that onDraw reads.
 */
package com.lanvano.yqg.widgets.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GestureLockElementView extends View {

    private Paint paint;
    private int centerX;
    private int centerY;
    private int radius;
    private int viewWidth;
    private int viewHeight;
    /**
     * Look selector read by onDraw: 2 is the white selected ring with a filled dot, 3 is the same
     * in red, and 1 or any other value falls to the plain white ring.
     */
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

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // Half the smaller side keeps the circle inside both ways; a 200 x 150 view gives centre
        // (100, 75) and radius 75.
        int size = viewWidth <= viewHeight ? viewWidth : viewHeight;
        radius = size;
        radius = size/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode){
            // This branch sets no stroke width, so the ring uses whatever the shared paint last
            // held, for example 2 after a mode 2 or 3 draw.
            default:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(centerX, centerY, radius, paint);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                // The stroke straddles the ring line, so with radius 100 a 15-pixel stroke on a
                // ring at 91 reaches 98.5 and stays inside the view.
                paint.setStrokeWidth(radius*0.15f);
                canvas.drawCircle(centerX, centerY, radius*0.91f, paint);
                paint.setStyle(Paint.Style.FILL);
                //实心圈
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius*0.2f, paint);
                break;
            case 3:
                //错误图案:红色
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(radius*0.15f);
                canvas.drawCircle(centerX, centerY, radius*0.91f, paint);
                paint.setStyle(Paint.Style.FILL);
                //实心圈
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius*0.2f, paint);
                break;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }
}
