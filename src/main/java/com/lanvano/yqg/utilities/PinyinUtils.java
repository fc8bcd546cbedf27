package com.lanvano.yqg.utilities;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin look-ups through pinyin4j.
 */
public final class PinyinUtils {

    private PinyinUtils() {
    }

    /**
     * The upper-case pinyin initial of the first character of text, or "" when text is empty or
     * its first character has no pinyin reading (not a Chinese character).
     */
    public static String getPinyinInitial(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(text.charAt(0));
        if (readings == null || readings.length == 0 || readings[0].isEmpty()) {
            return "";
        }
        return readings[0].substring(0, 1).toUpperCase();
    }
}
