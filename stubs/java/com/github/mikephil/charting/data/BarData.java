/* STAND-IN for MPAndroidChart 2.x's BarData (not served): the x labels and data sets of a bar chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

public class BarData {
    private final List<String> mXVals;
    private final List<BarDataSet> mDataSets;
    private float mValueTextSize = 10f;
    private ValueFormatter mValueFormatter;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public int getXValCount() { return mXVals.size(); }

    public List<BarDataSet> getDataSets() { return mDataSets; }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
