/*
 * Draws a fixed row of square boxes, one per code character, in place of normal edit-text drawing.
 * Every text change copies the field text into a buffer that onDraw and getString read. The box
 * rects are sized in onMeasure and rebuilt in onSizeChanged, so drawing relies on layout having
 * run first. The box after the last typed character is outlined in the cursor colour, and the
 * completion listener fires when an insertion fills the last box. shakeError paints every box in
 * the error colour and shakes the view, then clears it and notifies the error listener.
 */
package com.lanvano.yqg.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.MotionEventCompat;

import com.lanvano.yqg.R;

import java.lang.reflect.Field;

public class CodeInputView extends AppCompatEditText {

    private Paint textPaint, strokePaint, errorPaint, cursorPaint;
    private RectF[] rects;
    private CompleteListener completeListener;
    private ErrorListener errorListener;

    private int strokeColor;
    private int cursorColor;
    private int errorColor;
    private int textColor;

    private float strokeWidth = 1F;
    private float textSize;
    private float boxSpacing = 0F;
    private float boxHeight;

    private boolean maskText = false;
    private int codeLength = 4;
    private boolean hasError;

    /**
     * Mirror of the field text, rewritten in onTextChanged; null until init runs.
     */
    private StringBuilder text;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Attributes must be read before initBuffers and the length filter, because both use
     * codeLength.
     */
    private void init(AttributeSet attrs) {
        setupSelection();
        readAttributes(attrs);
        initBuffers();
        initPaints();
        setViewOptions(true);
        // Caps input at codeLength characters, so the buffer never holds more characters than
        // there are boxes.
        setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(codeLength)
        });
    }

    /**
     * Attributes are read by index into the styleable array; missing ones keep the field defaults,
     * with stroke width 1, code length 4 and masking off.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CodeInputView);
        strokeColor = array.getColor(0, strokeColor);
        cursorColor = array.getColor(2, cursorColor);
        errorColor = array.getColor(1, errorColor);
        strokeWidth = array.getDimension(3, 1F);
        codeLength = array.getInt(4, 4);
        textColor = array.getInt(7, textColor);
        textSize = array.getDimension(8, textSize);
        boxSpacing = array.getDimension(6, boxSpacing);
        maskText = array.getBoolean(5, false);
        array.recycle();
    }

    private void initBuffers() {
        rects = new RectF[codeLength];
        text = new StringBuilder();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        errorPaint = new Paint();
        errorPaint.setColor(errorColor);
        errorPaint.setStrokeWidth(strokeWidth);
        errorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(strokeWidth);
        cursorPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void setViewOptions(boolean hasFocus) {
        setFocusable(hasFocus);
        setFocusableInTouchMode(hasFocus);
    }

    private RectF createBoxRect(int position) {
        // Boxes step by height plus spacing; e.g. height 60, spacing 10 and stroke 2 put box 1
        // from x 72 to 134 and from y 2 to 62. With no spacing, adjacent boxes share edges.
        float x0 = position * (boxHeight + boxSpacing) + strokeWidth;
        float x1 = x0 + boxHeight + (boxSpacing == 0 ? 0 : strokeWidth);
        float y0 = strokeWidth;
        float y1 = boxHeight + y0;
        return new RectF(x0, y0, x1, y1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after onMeasure has set boxHeight; until then the rect array holds nulls.
        for (int i = 0; i < codeLength; i++) {
            rects[i] = createBoxRect(i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The box side is the width left after spacing and strokes, split evenly; e.g. width 400,
        // length 4, no spacing and stroke 1 give (400 - 5) / 4 = 98.75.
        int winWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (boxSpacing != 0) {
            boxHeight = (winWidth - (boxSpacing * (codeLength - 1)) - (2 * strokeWidth * codeLength)) / codeLength;
        } else {
            boxHeight = (winWidth - (strokeWidth * (codeLength + 1))) / codeLength;
        }
        // Height is the box side plus both strokes (100 px in that example), and the height spec
        // is ignored.
        setMeasuredDimension(winWidth, (int) (boxHeight + 2 * strokeWidth));
    }

    @Override
    protected void onTextChanged(CharSequence sequence, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(sequence, start, lengthBefore, lengthAfter);
        // The buffer is copied from the whole field text, so any edit keeps it in step. It is
        // still null while the superclass constructor sets the initial text.
        if (text != null) {
            text.setLength(0);
            text.append(sequence);
        }
        // Fires when an insertion fills the last slot, passing the whole field text.
        if (completeListener != null && lengthAfter > lengthBefore && sequence.length() == codeLength) {
            completeListener.onComplete(String.valueOf(sequence));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // On each press the insertion handle is switched off and the keyboard requested before
        // normal handling.
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            disableInsertionHandle();
            showKeyboard();
        }
        return super.onTouchEvent(motionEvent);
    }

    public void showKeyboard() {
        // The keyboard is shown only if focus was gained.
        if (requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, 0);
            imm.viewClicked(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < rects.length; i++) {
            RectF rect = rects[i];
            canvas.drawRect(rect, paintFor(i));
            if (text.length() > i) {
                // With masking on, every filled box shows the same mask glyph instead of its
                // character.
                char c = maskText ? '\u25CF' : text.charAt(i);
                drawChar(rect.left, rect.right, c, canvas);
            }
        }
    }

    private Paint paintFor(int position) {
        Paint paint = strokePaint;
        // The error colour applies to every box. Otherwise only the box at index text.length(),
        // the next to fill, gets the cursor colour, so a full code shows no cursor box.
        if (hasError) {
            paint = errorPaint;
        } else if (position == text.length()) {
            paint = cursorPaint;
        }
        return paint;
    }

    private void drawChar(float left, float right, Character c, Canvas canvas) {
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Font top is negative, so subtracting top and bottom from the height and halving centres
        // the glyph vertically in the view.
        int baseline = (getMeasuredHeight() - metrics.bottom - metrics.top) / 2;
        canvas.drawText(c.toString(), left + (right - left) / 2, baseline, textPaint);
    }

    public String getString() {
        return text.toString();
    }

    public int getCodeLength() {
        return codeLength;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * clears text
     */
    public void clear() {
        // hasError is reset here, so clearing also ends the error colouring.
        hasError = false;
        text.setLength(0);
        // setText re-enters onTextChanged, which empties the buffer again.
        setText("");
    }

    public void reset() {
        clear();
    }

    public void shakeError() {
        hasError = true;
        // Moves 10 px with an 8-cycle interpolator, so the view oscillates about its position.
        ObjectAnimator xEnter = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 10);
        xEnter.setInterpolator(new CycleInterpolator(8));
        // A single-value animator changes nothing visible; played after the shake, it keeps the
        // error colour showing before the clear.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing resets hasError, so the boxes return to normal colours before the error
                // listener runs.
                clear();
                setViewOptions(true);
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
        });
        animatorSet.playSequentially(xEnter, valueAnimator);
        // AnimatorSet applies this duration to each child, so the shake and the pause take 800 ms
        // apiece.
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    private void setupSelection() {
        // The callback returns false from onCreateActionMode, so no copy/paste mode starts; long
        // press is also turned off.
        setCustomSelectionActionModeCallback(new SelectionCallback());
        setLongClickable(false);
    }

    private void disableInsertionHandle() {
        // Disable the Insertion handle (the one that appears under the cursor to allow moving it).
        try {
            // Reads TextView's private editor and turns off its insertion controller through
            // reflection; any failure is swallowed, leaving the handle as it was.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(this);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field fieldICC = editorClass.getDeclaredField("mInsertionControllerEnabled");
            fieldICC.setAccessible(true);
            fieldICC.set(editor, false);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    /**
     * Refuses every action mode, so a selection never shows a toolbar.
     */
    class SelectionCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

        }
    }

    public interface CompleteListener {
        void onComplete(String string);
    }

    public interface ErrorListener {
        void onError();
    }
}
