package com.lanvano.YqgAndroid.activities;

/**
 * Runnable that taps tvNormalProfitPerYear with performClick, which calls
 * changeImageToNormalProfit through the listener the binder attached.
 */
class ClickNormalProfitRunnable implements Runnable {
    final GoldPotDetailV2Activity activity;

    ClickNormalProfitRunnable(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvNormalProfitPerYear.performClick();
    }
}
