/*
 * The subclass's formatter is attached in the constructor, which runs before subclass field
 * initializers, so getSeparator must not depend on subclass fields.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Clearable EditText whose input is formatted with a separator
 */
public abstract class SeparatorClearableEditText extends ClearableEditText {

    public SeparatorClearableEditText(Context context) {
        this(context, null);
    }

    public SeparatorClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatorClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getSeparator().attachTo(this);
    }

    public String getTrimmedText() {
        // Drops every whitespace character, so "1234 5678" becomes "12345678".
        return getText().toString().replaceAll("\\s", "");
    }

    public abstract SpacedEditTextFormatter getSeparator();
}
