package com.lanvano.supertoolkit.tools;

import android.app.Activity;

/**
 * Activity状态工具类
 */
public class ActivityUtils {

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
