/*
 * Each method calls one CodeInputView method under another name; no state of its own.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 验证码输入框: CodeInputView under the names that the SMS login screen and the SMS code dialog call.
 */
public class VerCodeInputView extends CodeInputView {

    public VerCodeInputView(Context context) {
        super(context);
    }

    public VerCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same as setCompleteListener.
     */
    public void setOnCompleteListener(CompleteListener listener) {
        setCompleteListener(listener);
    }

    /**
     * Same as clear().
     */
    public void initInput() {
        clear();
    }

    /**
     * Same as clear() as well, just like initInput.
     */
    public void clearCode() {
        clear();
    }

    /**
     * The expected code length, from getCodeLength, not the number of digits typed.
     */
    public int getInputLength() {
        return getCodeLength();
    }

    /**
     * The code typed so far, from getString.
     */
    public String getEditContent() {
        return getString();
    }
}
