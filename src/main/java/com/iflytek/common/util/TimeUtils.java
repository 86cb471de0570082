/*
 * Formats a timestamp into separate year, month, day and time pieces in the China locale, and
 * tests whether it falls in the current year or on the current day.
 */
package com.iflytek.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 发布时间的分段显示，每段带自己的单位，例如 “2017年” “05月” “12日” “10:30”
 */
public class TimeUtils {

    private static String format(String pattern, long time) {
        // Builds a new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Compares each given Calendar field of now and of the time in the default time zone; any
     * mismatch gives false.
     */
    private static boolean same(long time, int... fields) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        for (int field : fields) {
            if (now.get(field) != then.get(field)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isThisYear(long time) {
        return same(time, Calendar.YEAR);
    }

    public static boolean isToday(long time) {
        // Both fields are needed because a day-of-year number repeats every year.
        return same(time, Calendar.YEAR, Calendar.DAY_OF_YEAR);
    }

    public static String formatYear(long time) {
        return format("yyyy年", time);
    }

    public static String formatMonth(long time) {
        return format("MM月", time);
    }

    public static String formatDay(long time) {
        return format("dd日", time);
    }

    public static String formatTime(long time) {
        return format("HH:mm", time);
    }
}
