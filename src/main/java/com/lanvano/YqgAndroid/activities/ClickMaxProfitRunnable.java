package com.lanvano.YqgAndroid.activities;

/**
 * Runnable that taps tvMaxProfitPerYear with performClick, which calls changeImageToMaxProfit
 * through the listener the binder attached.
 */
class ClickMaxProfitRunnable implements Runnable {
    final GoldPotDetailV2Activity activity;

    ClickMaxProfitRunnable(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvMaxProfitPerYear.performClick();
    }
}
