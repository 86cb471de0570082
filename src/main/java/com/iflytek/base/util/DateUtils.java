/*
 * Formats timestamps with SimpleDateFormat in the China locale and counts whole days between two
 * yyyy-MM-dd strings.
 */
package com.iflytek.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与天数计算
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Builds a new SimpleDateFormat on each call, as that class is not thread-safe.
     */
    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 今天，格式 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return format(DATE_PATTERN, System.currentTimeMillis());
    }

    /**
     * 今天，格式 yyyyMMdd，用作上传路径的一段
     */
    public static String getDateString() {
        return format("yyyyMMdd", System.currentTimeMillis());
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数，无法解析时为 0
     */
    public static long daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        try {
            long diff = format.parse(to).getTime() - format.parse(from).getTime();
            // Rounding rather than truncating absorbs days an hour short or long, since a 23-hour
            // day gives 0.96 and rounds to 1; from the 1st to the 3rd of a month gives 2, and the
            // reverse gives -2.
            return Math.round(diff / (24 * 3600 * 1000.0));
        } catch (ParseException e) {
            return 0;
        }
    }
}
