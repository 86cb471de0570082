/*
 * Parses numeric strings from the server into int or long, returning 0 instead of throwing.
 */
package com.iflytek.common.util;

import java.math.BigDecimal;

/**
 * 服务端数值字段的解析：null、空串或非数字都得 0
 */
public class CoinUtils {

    public static int toInt(String value) {
        try {
            // Catching RuntimeException covers both null input and NumberFormatException.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * 带小数的数值，例如 "12.00"，舍去小数部分
     */
    public static int parseDecimal(String value) {
        try {
            // intValue() truncates toward zero, so 12.99 gives 12 and -1.5 gives -1.
            return new BigDecimal(value.trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
