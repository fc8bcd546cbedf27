/*
 * STAND-IN for MPAndroidChart 2.x's BarChart (com.github.mikephil:MPAndroidChart, not served): only the members
 * that the app calls. It keeps its data and draws each value as a plain bar; no axes, legend, labels or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws at once and ignores the duration, unlike MPAndroidChart, which animates the bars
     * growing along the Y axis over that time.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Only sets clickability, unlike MPAndroidChart, where this flag turns the chart's touch
     * gestures on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    /**
     * Ignores the text, unlike MPAndroidChart, which draws it as the chart's description.
     */
    public void setDescription(String description) {
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXValCount() == 0) return;
        float max = 0;
        for (BarDataSet set : data.getDataSets()) for (BarEntry e : set.getYVals()) max = Math.max(max, Math.abs(e.getVal()));
        float slot = getWidth() / (float) data.getXValCount();
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getYVals()) {
                float left = slot * e.getXIndex() + slot * set.getBarSpacePercent() / 200f;
                float top = max == 0 ? getHeight() : getHeight() * (1 - Math.abs(e.getVal()) / max);
                canvas.drawRect(left, top, left + slot * (1 - set.getBarSpacePercent() / 100f), getHeight(), paint);
            }
        }
    }
}
