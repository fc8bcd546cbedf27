/*
 * Draws the normal keyboard through KeyboardView, then repaints every key with code 1000 using a
 * custom background drawable and its label on top. The label uses KeyboardView's private label
 * text size, read by reflection, with a Paint and bounds Rect set up once at construction.
 */
package com.lanvano.supertoolkit.widgets.yqgkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvano.supertoolkit.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 键盘view
 */
public class YqgKeyboardView extends KeyboardView {

    private Keyboard keyboard;

    //画笔
    private Paint paint;
    //文本bounds
    private Rect textBounds;

    public YqgKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YqgKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-read on every draw so a keyboard set later is used; with no keyboard the loop runs
        // over an empty list.
        keyboard = this.getKeyboard();
        List<Keyboard.Key> keys = new ArrayList<>();

        if (keyboard != null) {
            keys = keyboard.getKeys();
        }
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == 1000) {

                // Drawn after super.onDraw, so the custom background and label cover the default
                // rendering of these keys.
                drawKeyBackground(R.drawable.select_keyboard_bg, canvas, key);
                drawKeyLabel(canvas, key);
            }
        }
    }

    /**
     * 绘制按钮的背景
     *
     * @param dran_id 背景drawable的资源id
     * @param canvas
     * @param key
     */
    private void drawKeyBackground(int dran_id, Canvas canvas, Keyboard.Key key) {
        Drawable npd = getResources().getDrawable(dran_id);
        key.getCurrentDrawableState();
        // The drawable is sized to the key's own rectangle, so it covers exactly that key.
        npd.setBounds(new Rect(key.x, key.y, key.x + key.width, key.y + key.height));
        npd.draw(canvas);
    }

    /**
     * 根据提供的内容绘制按钮上的文字
     */
    private void drawKeyLabel(Canvas canvas, Keyboard.Key key) {
        if (key == null || TextUtils.isEmpty(key.label.toString())) {
            return;
        }
        String text = key.label.toString();
        try {
            // If the private field cannot be read, the exception is logged and the label is not
            // drawn.
            Field field = KeyboardView.class.getDeclaredField("mLabelTextSize");
            field.setAccessible(true);
            int mLabelTextSize = (int) field.get(this);
            paint.setTextSize(mLabelTextSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // The text starts at a fixed x of 30 on the canvas, not relative to key.x, and is
            // centred vertically. The baseline is the key middle plus half the text height, so a
            // key at y 100 with height 80 and text height 20 gives baseline 150.
            canvas.drawText(text, 30, key.y + key.height / 2 + textBounds.height() / 2, paint);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
