/*
 * Runnable that taps the activity's bullish-detail view with performClick, so running it calls
 * showBullishDetail through the bound listener.
 */
package com.lanvano.YqgAndroid.activities;

class ClickBullishDetailRunnable implements Runnable {
    final GoldPotDetailV2Activity activity;

    ClickBullishDetailRunnable(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //  直接点击“看涨”
        activity.tvBullishDetail.performClick();
    }
}
