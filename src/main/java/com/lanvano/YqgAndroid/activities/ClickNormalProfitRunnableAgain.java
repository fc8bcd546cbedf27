package com.lanvano.YqgAndroid.activities;

/**
 * Does the same as ClickNormalProfitRunnable: performClick on tvNormalProfitPerYear, which reaches
 * changeImageToNormalProfit through the debounced listener.
 */
class ClickNormalProfitRunnableAgain implements Runnable {
    final GoldPotDetailV2Activity activity;

    ClickNormalProfitRunnableAgain(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvNormalProfitPerYear.performClick();
    }
}
