/*
 * Converts dp to pixels and reads the screen size and status bar height. Display metrics come from
 * the given context, or from the system resources when the context is null or not passed. The
 * dp2px, dpToPx and dp names are aliases of one conversion.
 */
package com.lanvano.supertoolkit.log;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸与dp换算工具类
 */
public class ScreenUtils {

    /**
     * Converts with the given display metrics, rounding to the nearest pixel.
     */
    private static int toPx(DisplayMetrics metrics, int dp) {
        // applyDimension multiplies dp by the density, so at density 2.75 a value of 3 dp gives
        // 8.25, which rounds to 8 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system resources instead of throwing.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * The variants without a context use the system display metrics.
     */
    public static int dp2px(int dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int dp2px(Context context, int dp) {
        return toPx(metrics(context), dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int dp(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Reads the system status_bar_height dimension; 0 when the system does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // The dimension is looked up by name in the android package at runtime; an id of 0 means
        // it was not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
