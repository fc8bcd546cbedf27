/*
 * The outline is white by default and turns green when the latest detection frame holds face info.
 */
package com.lanvano.yqg.widgets.faceDetector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * Drawn over the camera preview: a round frame for the face, green while a face is seen.
 */
public class FaceMask extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DetectionFrame faceInfo;
    private boolean frontal;

    public FaceMask(Context context) {
        this(context, null);
    }

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setFaceInfo(DetectionFrame faceInfo) {
        this.faceInfo = faceInfo;
        // postInvalidate also works from a thread other than the UI thread, so frames can be
        // passed in from outside it.
        postInvalidate();
    }

    public void setFrontal(boolean frontal) {
        this.frontal = frontal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Green needs both a frame and face info in it. A null frame, or one without a face, draws
        // white.
        paint.setColor(faceInfo != null && faceInfo.getFaceInfo() != null ? Color.GREEN : Color.WHITE);
        // Example: on a 1080×1920 view the circle has a radius of 378px, centred in the view.
        float radius = Math.min(getWidth(), getHeight()) * 0.35f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
