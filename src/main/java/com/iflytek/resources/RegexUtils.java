package com.iflytek.resources;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则工具，例如停顿标记 [p500]（毫秒）的去除与累计
 */
public class RegexUtils {

    private static final Map<String, Pattern> patterns = new HashMap<String, Pattern>();

    private static synchronized Pattern compile(String regex) {
        Pattern pattern = patterns.get(regex);
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            patterns.put(regex, pattern);
        }
        return pattern;
    }

    /**
     * 去掉所有匹配的部分；null 得空串
     */
    public static String removeAll(String text, String regex) {
        return text == null ? "" : compile(regex).matcher(text).replaceAll("");
    }

    /**
     * 累加每处匹配第一组里的数字，例如停顿标记的总毫秒数
     */
    public static int sumMatchedNumbers(String text, String regex) {
        int sum = 0;
        if (text != null) {
            Matcher matcher = compile(regex).matcher(text);
            while (matcher.find()) {
                try {
                    sum += Integer.parseInt(matcher.group(1));
                } catch (NumberFormatException e) {
                    // 数字过大时不计
                }
            }
        }
        return sum;
    }

    /**
     * 释放缓存的正则
     */
    public static synchronized void release() {
        patterns.clear();
    }
}
