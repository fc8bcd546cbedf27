package com.lanvano.supertoolkit.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class TimeFormatter {

    /**
     * Formats epoch milliseconds as a local date, e.g. 2020-01-31.
     */
    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }
}
