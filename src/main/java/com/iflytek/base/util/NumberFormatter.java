/*
 * Formats a count for display, in units of 万 above 9999.
 */
package com.iflytek.base.util;

/**
 * 次数显示：一万以下原样，以上以“万”为单位保留一位小数，例如 12345 为 “1.2万”
 */
public class NumberFormatter {

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Thousands, truncated: 12345 gives 12, shown as 1.2万, and 20000 gives 2万 without a .0.
        int tenth = count / 1000;
        if (tenth % 10 == 0) {
            return (tenth / 10) + "万";
        }
        return (tenth / 10) + "." + (tenth % 10) + "万";
    }
}
