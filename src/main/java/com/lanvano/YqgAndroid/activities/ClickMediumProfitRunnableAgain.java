package com.lanvano.YqgAndroid.activities;

/**
 * Does the same as ClickMediumProfitRunnable: performClick on tvMediumProfitPerYear, which reaches
 * changeImageToMediumProfit through the debounced listener.
 */
class ClickMediumProfitRunnableAgain implements Runnable {
    final GoldPotDetailV2Activity activity;

    ClickMediumProfitRunnableAgain(GoldPotDetailV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tvMediumProfitPerYear.performClick();
    }
}
