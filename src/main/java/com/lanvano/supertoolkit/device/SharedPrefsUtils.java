/*
 * Thin wrappers over Android shared preferences. Each key is stored in its own private preferences
 * file named after that key, so a getter finds only values written by the matching setter with the
 * same key. Writes use apply, so the new value is visible to readers at once while the disk write
 * happens in the background, with no result reported.
 */
package com.lanvano.supertoolkit.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPrefs 工具类  (操作位为应用内)
 */

public class SharedPrefsUtils {

    /**
     * The key serves as both the preferences file name and the entry key, for example
     * "UUID_internal" in its own file.
     */
    public static String getString(Context context, String key, String defValue){
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, defValue);
    }
    public static int getInt(Context context, String key, int defValue){
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getInt(key, defValue);
    }


    public static boolean getBoolean(Context context, String key, boolean defValue){
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }


    /**
     * Returns a boxed Long, although the stored value can never be null here.
     */
    public static Long getLong(Context context, String key, long defValue){
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getLong(key, defValue);
    }


    public static void putString(Context context, String key, String value){
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply returns without reporting whether the disk write succeeded.
        editor.apply();
    }
    public static void putInt(Context context, String key, int value){
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public static void putBoolean(Context context, String key, boolean value){
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static void putLong(Context context, String key, long value){
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

}
