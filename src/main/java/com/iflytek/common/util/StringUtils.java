/*
 * Emptiness checks on CharSequence, where null counts as empty.
 */
package com.iflytek.common.util;

/**
 * 字符串判空，null 视为空
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
