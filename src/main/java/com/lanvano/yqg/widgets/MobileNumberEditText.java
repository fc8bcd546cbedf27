/*
 * Only sets the layout of the separators, the allowed characters and a phone keyboard;
 * SeparatorEditText does the formatting.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Mobile number field shown as 3-4-4, e.g. "138 1234 5678"; the spaces are display only.
 */
public class MobileNumberEditText extends SeparatorEditText {
    public MobileNumberEditText(Context context) {
        this(context, null);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MobileNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean needsSeparatorAt(int pos) {
        // In the displayed "138 1234 5678", 4 and 9 are the places of the two spaces when counted
        // from 1.
        return pos == 4 || pos == 9;
    }

    @Override
    protected String getDigits() {
        return "0123456789";
    }

    @Override
    protected int getInputTypeName() {
        // The phone keypad, so the user gets digits without switching keyboards.
        return InputType.TYPE_CLASS_PHONE;
    }
}
