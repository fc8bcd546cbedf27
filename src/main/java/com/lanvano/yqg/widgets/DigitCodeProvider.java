/*
 * Configures the spaced text formatter for numeric entry: only the ten digits, a number keyboard,
 * and a separator wherever the position is a multiple of five.
 */
package com.lanvano.yqg.widgets;

public class DigitCodeProvider extends SpacedEditTextFormatter {
    @Override
    protected boolean needsSeparatorAt(int position) {
        return position % 5 == 0;
    }

    @Override
    protected int getDefaultInputType() {
        return android.text.InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected String getDigits() {
        return "0123456789";
    }
}
