/*
 * Returns the last four characters of a string, passing shorter, empty or null input back
 * unchanged.
 */
package com.lanvano.supertoolkit.text;

import android.text.TextUtils;

/**
 * 获取尾号
 */

public class StringTailUtils {


    /**
     * 获取字符串的最后四位
     */
    public static String lastFour (String str) {
        // Example: "123456" gives "3456", and "12" is returned as is.
        if(!TextUtils.isEmpty(str) && str.length()>=4) {
            return str.substring(str.length() - 4);
        } else {
            return str;
        }
    }

}
