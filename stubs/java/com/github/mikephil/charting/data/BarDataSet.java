/* STAND-IN for MPAndroidChart 2.x's BarDataSet (not served): the entries of one set, and the space between bars. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> mYVals;
    private final String mLabel;
    private float mBarSpace = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<BarEntry> getYVals() { return mYVals; }

    /** The space between bars, in percent of a bar's slot. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent;
    }

    public float getBarSpacePercent() { return mBarSpace; }
}
