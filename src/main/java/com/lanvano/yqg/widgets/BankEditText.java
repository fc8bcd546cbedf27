/*
 * A separator-formatting clearable field whose only behaviour of its own is supplying
 * DigitCodeProvider as its formatter; the constructors chain to the platform edit-text style.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class BankEditText extends SeparatorClearableEditText {
    public BankEditText(Context context) {
        this(context,null);
    }

    public BankEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public BankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SpacedEditTextFormatter getSeparator() {
        // A fresh formatter instance is returned on every call.
        return new DigitCodeProvider();
    }
}
