/*
 * Counts down to a product's sale end. Each tick rewrites a text view with the remaining time, and
 * when the timer finishes it asks the activity to send the product fetch request again.
 */
package com.lanvano.YqgAndroid.activities;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanvano.yqg.utilities.MoneyFormatter;
import com.lanvano.yqg.models.Product;

/**
 * 倒计时器
 */
class GoldPotPriceCountDownTimer extends CountDownTimer {
    final GoldPotDetailV2Activity activity;
    final TextView tvTime;
    final Product product;

    GoldPotPriceCountDownTimer(GoldPotDetailV2Activity activity, long millisInFuture, long countDownInterval,
                               TextView tvTime, Product product) {
        // The timer's own length and tick interval come from the caller; onTick does not use them
        // to compute the label.
        super(millisInFuture, countDownInterval);

        this.activity = activity;
        this.tvTime = tvTime;
        this.product = product;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time comes from product.timeSaleEnd minus the current wall-clock time, not
        // from millisUntilFinished. timeSaleEnd must be non-null, or longValue throws.
        tvTime.setText("仅剩" + MoneyFormatter.formatDuration(product.timeSaleEnd.longValue() - System.currentTimeMillis()));
    }

    @Override
    public void onFinish() {
        // Fires once, when the countdown reaches zero, to refresh the product data.
        activity.sendGoldPotProductFetchByTypeTermRequest();
    }
}
