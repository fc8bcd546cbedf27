package com.lanvano.yqg.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.lanvano.jni.NativeMethodHelper;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;

/**
 * Reads what the app keeps about the logged-in user: the session token that CookieStore stores encrypted.
 */
public final class TextAssetUtils {

    private TextAssetUtils() {
    }

    /**
     * Whether a login token is stored, that is, the user logged in on this device and did not log out.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUserToken(context));
    }

    /**
     * The token of the last login, or "" when there is none or it cannot be read back.
     */
    public static String getUserToken(Context context) {
        String stored = SharedPrefsUtils.getString2(context, "userTokenNew", "");
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        try {
            return CryptoUtils.decrypt(NativeMethodHelper.a(), stored);
        } catch (Exception e) {
            return "";
        }
    }
}
