/*
 * Bank card input that feeds every text change to a BankCardNumberWatcher; setBankConfigs hands
 * that watcher the listener and the bank configurations.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvano.yqg.models.BankConfig;

import java.util.List;

public class RecognizedBankEditText extends BankEditText {
    public RecognizedBankEditText(Context context) {
        this(context, null);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RecognizedBankEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addTextChangedListener(recognizer);
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when it is
     * registered as a text listener.
     */
    private BankCardNumberWatcher recognizer = new BankCardNumberWatcher();

    public void setBankConfigs(BankCardNumberWatcher.BankRecognizedListener listener, List<BankConfig> bankConfigs) {
        recognizer.setRecognizer(listener, bankConfigs);
    }
}
