/* STAND-IN for MPAndroidChart 2.x's ValueFormatter (not served): the text of a value on an axis or a bar. */
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
