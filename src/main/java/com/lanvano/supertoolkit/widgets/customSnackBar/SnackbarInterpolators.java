package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The interpolator that the snackbar's enter and exit animations share.
 */
final class SnackbarInterpolators {
    static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    private SnackbarInterpolators() {
    }
}
