/* STAND-IN for MPAndroidChart 2.x's XAxis (not served): only the settings that the app makes. */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mDrawGridLines = true;

    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }
}
