/* STAND-IN for MPAndroidChart 2.x's ComponentBase (not served): whether a chart component is drawn. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
