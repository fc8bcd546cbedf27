/* STAND-IN for MPAndroidChart 2.x's BarEntry (not served): a value at an x index. */
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float mVal;
    private final int mXIndex;

    public BarEntry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() { return mVal; }

    public int getXIndex() { return mXIndex; }
}
