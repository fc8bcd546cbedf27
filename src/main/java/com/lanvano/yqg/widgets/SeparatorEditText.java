/*
 * Regroups typed text with a separator placed where the subclass's needsSeparatorAt says. A
 * TextWatcher records where each edit happened in onTextChanged. afterTextChanged uses that record
 * to decide whether to rebuild the text, rewrites it with the watcher detached and restores the
 * cursor. Subclasses hear about changes through onCountChanged and onTextFormatted, and getDigits
 * plus the separator limits which keys are accepted.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * abstract separator EditText which formats input text with a
 * certain separator
 */
public abstract class SeparatorEditText extends AppCompatEditText {

    public SeparatorEditText(Context context) {
        this(context, null);
    }

    public SeparatorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        setLongClickable(false);
        setSingleLine();

        formatBuilder = new StringBuilder();
        addTextChangedListener(formatWatcher);

        setFocusableInTouchMode(true);

        // -1 means the subclass keeps the default input type.
        if (getInputTypeName() != -1) {
            setInputType(getInputTypeName());
        }
    }

    protected String getSeparator() {
        return " ";
    }

    /**
     * 删除所有以空格为分隔符的空格，返回无空格的原始文本
     *
     * @return trimmed string without spaces
     */
    protected String getTrimmedText() {
        return getText().toString().replaceAll("\\s", "");
    }

    /**
     * 独立的TextWatcher，格式化"\s"分隔符.
     */
    private TextWatcher formatWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeStart = start;
            changeCount = count;

            onCountChanged(count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) return;

            // toInsert means the edit ended before the last character, so it was inside the text.
            // automatic means typing at the end reached a length where a separator belongs, for
            // example 5 when needsSeparatorAt(5) is true.
            final boolean toInsert = changeStart + changeCount < s.length();
            final boolean automatic = !toInsert && needsSeparatorAt(s.length());

            // A single character typed or deleted at the end with no separator due is left as is;
            // pastes of several characters are always regrouped.
            if (toInsert || automatic || changeCount > 1) {

                final String original = s.toString();
                final String formatted = original.replaceAll("\\s", "");

                formatBuilder.setLength(0);

                int index = 0;
                int gapCount = 0;
                while (index < formatted.length()) {
                    formatBuilder.append(formatted.substring(index, index + 1));

                    // needsSeparatorAt takes a 1-based position in the rebuilt text. After 4
                    // characters and no gaps the next slot is 5, so a subclass that returns true
                    // at 5 and 10 turns "12345678" into "1234 5678".
                    final boolean thisNeedsSeparator = needsSeparatorAt(index + 2 + gapCount);
                    final boolean isTail = index == formatted.length() - 1;

                    if (thisNeedsSeparator && !isTail) {
                        formatBuilder.append(getSeparator());
                        ++gapCount;
                    }

                    ++index;
                }

                removeTextChangedListener(formatWatcher);

                // replace text without calling formatWatcher's onTextChanged and afterTextChanged callbacks
                s.replace(0, s.length(), formatBuilder);

                // the cursor goes to the end unless at most one character was changed inside the text
                if (!toInsert || changeCount > 1) {
                    setSelection(s.length());
                } else {

                    // a deletion steps back over a separator, an insertion steps past one
                    if (changeCount == 0) {
                        // Example: a deletion at changeStart 5 where a separator is due moves the
                        // cursor to 4, and never below 0.
                        setSelection(needsSeparatorAt(changeStart) ? changeStart - 1 > 0 ? changeStart - 1 : 0 : length() != 0 ? changeStart : 0);
                    } else {
                        // Example: inserting one character at 3 where a separator is due at 4 puts
                        // the cursor at 5, clamped to the text length.
                        setSelection(needsSeparatorAt(changeStart + changeCount) ? changeStart + changeCount + 1 > s.length() ? s.length() : changeStart + changeCount + 1 : changeStart + changeCount);
                    }
                }

                addTextChangedListener(formatWatcher);
            }

            // This runs after every non-empty change, whether or not the text was rebuilt.
            onTextFormatted(s);
        }
    };

    private int changeStart;
    private int changeCount;

    private StringBuilder formatBuilder;

    protected void onTextFormatted(Editable s) {
    }

    protected void onCountChanged(int count) {

    }

    protected abstract boolean needsSeparatorAt(int pos);

    protected abstract String getDigits();

    protected int getInputTypeName() {
        return -1;
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);

        if (!TextUtils.isEmpty(getDigits())) {
            // Allowed keys are the subclass digits plus the separator; no key filter is set when
            // getDigits is empty.
            setKeyListener(DigitsKeyListener.getInstance(getDigits() + getSeparator()));
        }
    }
}
