/*
 * Reformats an EditText as the user types, inserting a separator wherever the subclass's
 * needsSeparatorAt says one belongs. attachTo must run first: it stores the field and buffer and
 * installs the watcher. onTextChanged records where the edit happened and how many characters
 * arrived, and afterTextChanged uses those values to rebuild the text and place the cursor.
 * Subclasses are notified of each insert count and of each non-empty result.
 */
package com.lanvano.yqg.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public abstract class SpacedEditTextFormatter {

    private EditText editText;

    private StringBuilder formattedText;

    /**
     * Start offset and inserted-character count of the last edit, written by onTextChanged and
     * read by afterTextChanged.
     */
    private int selectionStart;

    private int changedCount;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            selectionStart = start;
            changedCount = count;
            onLengthChanged(count);
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (TextUtils.isEmpty(s)) {
                // Clearing the field returns before onFormatted, so subclasses are not notified of
                // empty text.
                return;
            }

            boolean middleInput = selectionStart + changedCount < s.length();
            boolean atSeparator = middleInput == false && needsSeparatorAt(s.length());

            // Rebuilds when editing mid-text, when typing at the end reaches a separator position,
            // or when several characters arrive at once, such as a paste.
            if (middleInput || atSeparator || changedCount > 1) {
                String sourceText = s.toString().replaceAll("\\s", "").replace(getSeparator(), "");
                formattedText.setLength(0);
                int addedSymbols = 0;

                // With needsSeparatorAt(p) true when p % 5 == 0, "12345678" gets a separator at
                // i=3 (3+2+0=5) and none at i=7 because it is the last digit, giving "1234 5678".
                for (int i = 0; i < sourceText.length(); i++) {
                    formattedText.append(sourceText.substring(i, i + 1));
                    int position = i + 2 + addedSymbols;
                    if (needsSeparatorAt(position)) {
                        if (i != sourceText.length() - 1) {
                            formattedText.append(getSeparator());
                            addedSymbols++;
                        }
                    }
                }

                // Removing the watcher keeps replace from re-entering this method.
                editText.removeTextChangedListener(textWatcher);
                s.replace(0, s.length(), formattedText);

                if (middleInput && changedCount <= 1) {
                    // After a mid-text deletion, the cursor steps back one if it now sits at a
                    // separator position, clamped at 0.
                    if (changedCount == 0) {
                        if (needsSeparatorAt(selectionStart)) {
                            editText.setSelection(selectionStart - 1 > 0 ? selectionStart - 1 : 0);
                        } else {
                            editText.setSelection(editText.length() != 0 ? selectionStart : 0);
                        }
                    } else {
                        // After a mid-text single insert, the cursor jumps past a separator that
                        // follows the new character, capped at the text length.
                        if (needsSeparatorAt(selectionStart + changedCount)) {
                            editText.setSelection(selectionStart + changedCount + 1 > s.length() ? s.length() : selectionStart + changedCount + 1);
                        } else {
                            editText.setSelection(selectionStart + changedCount);
                        }
                    }
                } else {
                    // Appends and multi-character edits leave the cursor at the end.
                    editText.setSelection(s.length());
                }

                editText.addTextChangedListener(textWatcher);
            }

            // Runs after every non-empty change, whether or not the text was rebuilt.
            onFormatted(s);
        }
    };

    public void attachTo(EditText editText) {
        this.editText = editText;
        // Long-click is disabled, so the copy/paste menu cannot open.
        this.editText.setLongClickable(false);
        this.editText.setSingleLine();
        this.formattedText = new StringBuilder();
        this.editText.addTextChangedListener(textWatcher);
        this.editText.setFocusableInTouchMode(true);
        // A default input type of -1 means none is applied.
        if (getDefaultInputType() != -1) {
            setInputType(getDefaultInputType());
        }
    }

    public void setInputType(final int inputType) {
        editText.setInputType(inputType);

        //set the digits & separators
        if (!TextUtils.isEmpty(getDigits())) {
            // The key listener accepts only the subclass's digits plus the separator; it is not
            // installed when getDigits is empty.
            editText.setKeyListener(DigitsKeyListener.getInstance(getDigits() + getSeparator()));
        }
    }

    protected abstract boolean needsSeparatorAt(int position);

    protected abstract String getDigits();

    protected int getDefaultInputType() {
        return -1;
    }

    /**
     * Receives the count of characters just inserted by the edit.
     */
    protected void onLengthChanged(int deleteCount) {
    }

    protected String getSeparator() {
        return " ";
    }

    protected void onFormatted(Editable s) {
    }

}
