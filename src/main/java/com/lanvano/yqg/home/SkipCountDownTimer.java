/*
 * Drives the skip-countdown label. Each one-second tick shows the whole seconds left, and when
 * time runs out it opens the main page, but only if the app is still marked active.
 */
package com.lanvano.yqg.home;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanvano.yqg.R;

public final class SkipCountDownTimer extends CountDownTimer {
    final LaunchPageActivity activity;

    @Override
    public void onTick(long millis) {
        TextView countDownView = (TextView)this.activity.findViewById(R.id.tvIllustrationCountDown);
        // Integer division truncates, so a tick at 3500 ms left shows 3.
        String text = String.format("跳过%ss", millis / 1000L);
        countDownView.setText((CharSequence)text);
    }

    @Override
    public void onFinish() {
        if (this.activity.appGlobal.isAppActive) {
            this.activity.skipToMain();
        }
    }

    SkipCountDownTimer(LaunchPageActivity activity, long millis) {
        super(millis, 1000L);
        this.activity = activity;
    }
}
