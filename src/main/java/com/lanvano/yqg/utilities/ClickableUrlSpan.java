package com.lanvano.yqg.utilities;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;

/**
 * A link in a text: drawn in the app's highlight colour without underline; the subclass says what
 * a tap opens.
 */
public abstract class ClickableUrlSpan extends ClickableSpan {
    private final Context context;

    public ClickableUrlSpan(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.yqg_text_high_light_color));
        ds.setUnderlineText(false);
    }

    @Override
    public abstract void onClick(View widget);
}
