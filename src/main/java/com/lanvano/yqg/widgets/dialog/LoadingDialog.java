/*
 * Shows a progress dialog that cannot be cancelled, using a fixed layout, and can hide its Lottie
 * animation view; the two-argument constructor passes the ProgressDialog style to the themed
 * constructor.
 */
package com.lanvano.yqg.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.yqg.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, boolean showAnimation) {
        this(context, R.style.ProgressDialog, showAnimation);
    }

    public LoadingDialog(@NonNull Context context, int themeResId, boolean showAnimation) {
        super(context, themeResId);
        setupView(showAnimation);
    }

    private void setupView(boolean showAnimation) {
        setContentView(R.layout.layout_yqg_progress_bar);
        LottieAnimationView lavLoading = (LottieAnimationView) findViewById(R.id.lav_loading);
        if (!showAnimation) {
            lavLoading.setVisibility(View.GONE);
        }
        // Back presses cannot cancel it and outside touches cannot close it, because Dialog checks
        // the cancelable flag first, so whoever shows it must call dismiss().
        setCancelable(false);
    }
}
