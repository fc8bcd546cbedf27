package com.lanvano.YqgAndroid.activities;

/**
 * Runnable that taps tvMediumProfitPerYear with performClick, which calls
 * changeImageToMediumProfit through the listener the binder attached.
 */
class ClickMediumProfitRunnable implements Runnable {
    final GoldPotDetailV2Activity activity;

    ClickMediumProfitRunnable(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvMediumProfitPerYear.performClick();
    }
}
