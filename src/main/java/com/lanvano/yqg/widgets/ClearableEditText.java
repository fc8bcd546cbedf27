/*
 * Adds a tap-to-clear icon to an edit text; the icon sits in the right compound-drawable slot and
 * shows only while the field is focused and non-empty. The view registers itself as its own focus,
 * touch and text listener, so the public listener setters store outside listeners instead. The
 * focus and touch callbacks forward to those listeners after doing their own work. A touch near
 * the right edge while the icon is visible clears the text and error, then notifies the optional
 * CleanListener.
 */
package com.lanvano.yqg.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;

public class ClearableEditText extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    private Drawable clearIcon;
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    private CleanListener cleanListener;

    public interface CleanListener {
        void onClear();
    }

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);
    }

    /**
     * Stores the listener rather than registering it, because the view itself must stay
     * registered; onFocusChange calls it after updating the icon.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    private void initClearIcon(Context context){
        final Drawable x = ContextCompat.getDrawable(context,
                R.drawable.icon_cancel_white);
        clearIcon = DrawableCompat.wrap(x);
        DrawableCompat.setTint(clearIcon , getCurrentHintTextColor());
        // Both bounds use the intrinsic height, so the icon is drawn as a square.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // super is called because this class's overrides would only store the listener, not
        // register it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setFocusableInTouchMode(true);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if(focusListener != null){
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        // The hit zone starts 10 px left of the icon's left edge; e.g. width 300, right padding 20
        // and icon width 40 give x > 230.
        if(clearIcon.isVisible() && x > getWidth()-getPaddingRight() - clearIcon.getIntrinsicWidth() - 10) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                setError(null);
                setText("");
                if(cleanListener != null) {
                    cleanListener.onClear();
                }
            }
            // Every event in the zone is consumed, so the outer touch listener never sees it, and
            // clearing waits for the finger to lift.
            return true;
        } else {
            return touchListener != null && touchListener.onTouch(view, motionEvent);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // An unfocused field keeps the icon hidden even when its text is set programmatically.
        if(isFocused()){
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private void setClearIconVisible(boolean visible) {
        // onTouch checks this visibility flag, so it must match the drawable slot.
        clearIcon.setVisible(visible , false);
        final Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]);
        setCompoundDrawablePadding(ScreenUtils.dp2px(5));
    }

    public void setOnCleanTextListener(CleanListener onCleanTextListener){
        this.cleanListener = onCleanTextListener;
    }
}
