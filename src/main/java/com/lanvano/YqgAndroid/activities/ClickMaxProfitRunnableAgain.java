package com.lanvano.YqgAndroid.activities;

/**
 * Does the same as ClickMaxProfitRunnable: performClick on tvMaxProfitPerYear, which reaches
 * changeImageToMaxProfit through the debounced listener.
 */
class ClickMaxProfitRunnableAgain implements Runnable {
    final GoldPotDetailV2Activity activity;

    ClickMaxProfitRunnableAgain(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvMaxProfitPerYear.performClick();
    }
}
