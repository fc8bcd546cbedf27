/*
 * Custom view that draws a step indicator straight onto the canvas: a banner image stretched to
 * the view width, two rows of step texts spread across the width, and an optional label. The
 * constructor reads colors and sizes from the StepView attributes before building the paints.
 * onSizeChanged records the width that all the layout math depends on. onDraw paints only when
 * steps holds at least two entries, and label also decides which banner drawable is used.
 */
package com.lanvano.yqg.jryzt.widgets.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.TextModel;

import java.util.ArrayList;
import java.util.List;

public class StepView extends View {

    /**
     * Set in onSizeChanged and zero until the first layout; every horizontal position is derived
     * from viewWidth.
     */
    int viewWidth, viewHeight;
    private Paint bitmapPaint;
    private Paint innerPaint;
    private int topMargin;
    private int rowGap;
    /**
     * Read on every draw. This class has no setter for steps or label, so code that assigns them
     * must also request a redraw.
     */
    List<TextModel> steps;
    String label;
    float avatarOffsetX = 0f;
    private int activeColor;
    private int innerColor;
    private int fillColor;
    private int upperTextColor;
    private Paint fillPaint;
    private int lowerTextColor;
    private int textSize;
    private Paint textPaint;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaints, because the paints take the colors and text
        // size when they are created.
        readAttributes(attrs);

        initPaints();
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(activeColor);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);


        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StepView);

        // Attributes are read by index within the StepView styleable, and the defaults 7, 40 and
        // 20 are raw pixels, not dp.
        topMargin = a.getDimensionPixelSize(8, 7);
        rowGap = a.getDimensionPixelSize(7,40);
        textSize = a.getDimensionPixelSize(9,20);


        activeColor = a.getColor(5, Color.parseColor("#3D3BEE"));
        innerColor = a.getColor(2,Color.parseColor("#FFFFFF"));

        fillColor = a.getColor(0,Color.parseColor("#3D3BEE"));

        upperTextColor = a.getColor(10,Color.parseColor("#242533"));

        lowerTextColor = a.getColor(1, Color.parseColor("#242533"));

        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 没有形成步骤拆分的话，不会画上文字和小三角
        if (!hasMultipleSteps(steps)) {
            return;
        }
        // The banner is drawn first so that both text rows and the label paint over it.
        drawAvatar(canvas);

        drawLowerRow(canvas, steps);

        drawUpperRow(canvas, steps);

        if(!TextUtils.isEmpty(label)){
            drawLabel(canvas,label);
        }

    }

    /**
     * 绘制标签文字
     */
    private void drawLabel(Canvas canvas,String text) {


        Rect bounds = measureTextBounds(textPaint,text);
        // The label is centred on 62.5% of the width: with viewWidth 400 and a 60 px wide text, x
        // = 250 - 30 = 220. The baseline is 28dp plus half the text height.
        canvas.drawText(text,viewWidth * 0.625f - bounds.width() / 2f,
                ScreenUtils.dpToPx(getContext(),28) + bounds.height() / 2,textPaint);
    }


    /**
     * 绘制一行步骤文字：首项靠左，末项靠右，其余居中于各分段点
     */
    private void drawTextRow(Canvas canvas, List<String> texts, int textColor, int baseline) {
        textPaint.setColor(textColor);

        Rect bounds = new Rect();

        int segment;

        int size = steps.size();
        // onDraw only reaches this point with at least two steps, so size - 1 is never zero.
        // Example: viewWidth 300 and 3 steps give segment 150, and a 40 px middle text starts at
        // 150 - 20 = 130.
        segment = viewWidth / (size - 1);

        int lastTextX = 0;


        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            int textWidth = (int) textPaint.measureText(text);

            // 第一项放到左边
            if (i == 0) {
                lastTextX = 0;
                canvas.drawText(text, lastTextX, baseline, textPaint);
                // 最后一项 靠右对齐
            } else if (i == texts.size() - 1) {
                // The text's right end lands exactly on the view's right edge.
                lastTextX = viewWidth - textWidth;
                canvas.drawText(text, lastTextX, baseline, textPaint);
            } else {
                lastTextX = segment * i - textWidth / 2;
                canvas.drawText(text, lastTextX, baseline, textPaint);
            }
        }
    }


    /**
     * 绘制上行步骤文字
     */
    private void drawUpperRow(Canvas canvas, List<TextModel> steps) {

        // Passing true collects each step's topText. The baseline is topMargin + 60dp.
        List<String> topTexts = extractTexts(steps, true);

        drawTextRow(canvas, topTexts, upperTextColor, topMargin + ScreenUtils.dpToPx(getContext(), 60));
    }

    /**
     * 绘制下行步骤文字
     */
    private void drawLowerRow(Canvas canvas, List<TextModel> steps) {

        List<String> bottomTexts = extractTexts(steps, false);

        // Passing false collects each step's bottomText. The baseline is rowGap px below the other
        // row.
        drawTextRow(canvas, bottomTexts, lowerTextColor, topMargin + ScreenUtils.dpToPx(getContext(),60) + rowGap);
    }

    /**
     * Collects topText or bottomText for each step in list order, so index i of the result matches
     * segment i in drawTextRow.
     */
    private List<String> extractTexts(List<TextModel> steps, boolean topText) {
        List<String> texts = new ArrayList<>();
        for (TextModel step : steps) {
            if (topText) {
                texts.add(step.getTopText());
            } else {
                texts.add(step.getBottomText());
            }
        }
        return texts;
    }

    private void drawAvatar(Canvas canvas) {
        // getAvatar creates and renders a new bitmap on every draw.
        canvas.drawBitmap(getAvatar(), 0f, 0f, bitmapPaint);
    }

    private boolean hasMultipleSteps(List<TextModel> steps) {
        return steps != null && steps.size() > 1;
    }

    /**
     * Picks one banner drawable when label is empty and another otherwise, then renders it into a
     * bitmap as wide as the view and as tall as the drawable's intrinsic height. viewWidth must be
     * positive, because Bitmap.createBitmap rejects a zero width.
     */
    Bitmap getAvatar() {
        Drawable drawable = getContext()
                .getResources()
                .getDrawable(TextUtils.isEmpty(label) ? R.drawable.ico_trade_rules_common : R.drawable.ico_trade_rules);
        Canvas glyphCanvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        glyphCanvas.setBitmap(bitmap);

        // 绘图
        drawable.setBounds(0, 0, viewWidth, drawable.getIntrinsicHeight());
        drawable.draw(glyphCanvas);
        return bitmap;
    }

    /**
     * 计算出文字的大小
     */
    public Rect measureTextBounds(Paint paint, String text) {
        Rect rect = new Rect();
        // getTextBounds gives the tight glyph box, which drawLabel uses to centre the text.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

}
