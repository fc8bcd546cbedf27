/*
 * Reads and writes gesture-lock settings in shared preferences through SharedPrefsUtils. The
 * passcode and lock-on flag are stored per user by putting userId in front of a fixed key, so
 * users on one device keep separate values. The dialog flag uses a single key shared by everyone.
 */
package com.lanvano.yqg.models;

import android.content.Context;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;

public class GestureLockHelper {

    public static void setGestureDialog(Context context, boolean gestureDialog) {
        SharedPrefsUtils.putBoolean(context, "isGestureDialog", gestureDialog);
    }

    /**
     * Returns an empty string when no passcode has been stored.
     */
    public static String getGesturePasscode(Context context, String userId) {
        return SharedPrefsUtils.getString(context, userId + "gesturePasscode", "");
    }

    public static void setGesturePasscode(Context context, String userId, String passcode) {
        SharedPrefsUtils.putString(context, userId + "gesturePasscode", passcode);
    }

    public static boolean isGestureLockScreenOn(Context context, String userId) {
        return SharedPrefsUtils.getBoolean(context, userId + "isGestureLockScreenOn", false);
    }

    public static void setGestureLockScreenOn(Context context, String userId,
                                              boolean gestureLockScreenOn) {
        SharedPrefsUtils.putBoolean(context, userId + "isGestureLockScreenOn", gestureLockScreenOn);
    }
}
