package com.lanvano.yqg.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting for the lists and detail screens (written from the callers). */
public final class DateUtils2 {

    private DateUtils2() {
    }

    private static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatDate(long timeMillis) {
        return format("yyyy-MM-dd", timeMillis);
    }

    public static String formatDateMinutes(long timeMillis) {
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    public static String formatDateTime(long timeMillis) {
        return format("yyyy-MM-dd HH:mm:ss", timeMillis);
    }

    public static String formatMsToDateAndMonthChinese(long timeMillis) {
        return format("yyyy年MM月", timeMillis);
    }

    /** A duration as days, hours, minutes and seconds; a negative one counts as zero. */
    public static String formatDuration(long durationMillis) {
        long seconds = Math.max(0, durationMillis) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    public static boolean isSameMonth(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    /** "2020-05" gives the first instant of that month; text that does not parse gives 0. */
    public static long parseYearMonth(String yearMonth) {
        try {
            return new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(yearMonth).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
