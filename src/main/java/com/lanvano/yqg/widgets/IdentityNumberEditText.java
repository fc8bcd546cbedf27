package com.lanvano.yqg.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Identity card number field shown as 6-8-4 (region, birth date, sequence and check digit); the
 * spaces are display only.
 */
public class IdentityNumberEditText extends SeparatorEditText {
    public IdentityNumberEditText(Context context) {
        this(context, null);
    }

    public IdentityNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public IdentityNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean needsSeparatorAt(int pos) {
        return pos == 7 || pos == 16;
    }

    @Override
    protected String getDigits() {
        return "0123456789Xx";
    }
}
