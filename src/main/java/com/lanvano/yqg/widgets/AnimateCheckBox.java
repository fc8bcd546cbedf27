/*
 * A round toggle drawn by hand on a canvas. Each tap flips checked through setChecked, which
 * redraws the view and tells the listener. onDraw sizes everything from the shorter side of the
 * view.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check box: a ring when unchecked, a filled circle with a tick when checked. A tap toggles it and
 * tells the listener.
 */
public class AnimateCheckBox extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public AnimateCheckBox(Context context) {
        this(context, null);
    }

    public AnimateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap goes through setChecked, so the listener hears about taps and about changes made
        // in code alike.
        setOnClickListener(v -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener only hears real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is an eighth of the radius but never thinner than 2px. Example: a 48×48 view
        // gives r=24 and a stroke of 3.
        paint.setStrokeWidth(Math.max(2f, r / 8f));
        paint.setColor(checked ? 0xFFFF6A00 : 0xFFCCCCCC);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        // Pulls the circle in by the stroke width so the edge stays inside the view. In the 48px
        // example the radius is 21.
        canvas.drawCircle(cx, cy, r - paint.getStrokeWidth(), paint);
        if (checked) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            // The tick has two strokes. With r=24 it runs from (cx−12, cy) to (cx−3, cy+8), then
            // up to (cx+12, cy−8).
            canvas.drawLine(cx - r / 2f, cy, cx - r / 8f, cy + r / 3f, paint);
            canvas.drawLine(cx - r / 8f, cy + r / 3f, cx + r / 2f, cy - r / 3f, paint);
        }
    }
}
