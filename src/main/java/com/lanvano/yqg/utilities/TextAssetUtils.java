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
        String stored = SharedPrefsUtils.getString(context, "userTokenNew", "");
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        try {
            return CryptoUtils.decrypt(NativeMethodHelper.a(), stored);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Whether the character is a Chinese (CJK unified) ideograph.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * Turns the bullet-like dots that keyboards offer in names (•, ●, ・, ∙) into the middle dot ·.
     */
    public static String replaceBullets(String text) {
        return text == null ? null : text.replaceAll("[\u2022\u25CF\u30FB\u2219]", "\u00B7");
    }

    /**
     * The bytes of an asset file, or null when it cannot be read.
     */
    public static byte[] readAssetBytes(Context context, String name) {
        try (java.io.InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
