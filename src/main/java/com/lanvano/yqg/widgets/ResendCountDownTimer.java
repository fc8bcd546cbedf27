/*
 * Turns a button into a resend countdown: while the timer runs the button is not clickable and
 * shows the remaining whole seconds, and when it finishes the button shows the finish text and can
 * be clicked again. The setters return the timer so they can be chained, and callbacks read the
 * fields when they fire.
 */
package com.lanvano.yqg.widgets;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.lanvano.yqg.R;

public class ResendCountDownTimer extends CountDownTimer {
    private Button button;
    private int finishBackground = 0;
    /**
     * Background resource ids; 0 means none, because they are applied only when greater than zero.
     */
    private int tickBackground = 0;
    /**
     * A color resource id that ContextCompat resolves in onFinish, not a raw ARGB value.
     */
    private int finishTextColor = R.color.yqg_text_high_light_color;

    private String tickFormat = "%d秒";
    private String finishText = "重新发送";

    public ResendCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    public ResendCountDownTimer setFinishBackground(int finishBackground) {
        this.finishBackground = finishBackground;
        return this;
    }

    public ResendCountDownTimer setTickBackground(int tickBackground) {
        this.tickBackground = tickBackground;
        return this;
    }

    public ResendCountDownTimer setTickFormat(String tickFormat) {
        this.tickFormat = tickFormat;
        return this;
    }

    public ResendCountDownTimer setFinishText(String finishText) {
        this.finishText = finishText;
        return this;
    }

    public ResendCountDownTimer setFinishTextColor(int finishTextColor) {
        this.finishTextColor = finishTextColor;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null){
            button.setTextColor(Color.parseColor("#0A2DFF"));
            // Remaining time is truncated to whole seconds, e.g. 59,400 ms gives "59秒" with the
            // default format; the format needs a %d because a long is passed.
            button.setText(String.format(tickFormat,millisUntilFinished / 1000));
        }

        // isClickable is true only on the first tick after start, so the click lock and the tick
        // background are applied once per run.
        if (button != null && button.isClickable()) {
            button.setClickable(false);
            if (tickBackground > 0) {
                button.setBackgroundResource(tickBackground);
            }
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(button.getContext(), finishTextColor));
            button.setText(finishText);
            button.setClickable(true);
            if (finishBackground > 0) {
                button.setBackgroundResource(finishBackground);
            }
        }
    }
}
