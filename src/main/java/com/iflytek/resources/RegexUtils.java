package com.iflytek.resources;

import com.lg.lrcview_master.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
     * 把作品文本按句拆成歌词行：扣除停顿标记 [pN] 的毫秒后，时长按各句字数比例分配，
     * 每行的时间是它开始的毫秒数；行内不显示 [xxN] 形式的标记
     */
    public static List<d_2> parseLrcRows(String text, int totalMs) {
        List<d_2> rows = new ArrayList<d_2>();
        if (text == null) {
            return rows;
        }
        List<String> sentences = new ArrayList<String>();
        Matcher matcher = compile("[^。！？；!?;\\n]*[。！？；!?;\\n]?").matcher(text);
        while (matcher.find()) {
            if (matcher.group().length() > 0) {
                sentences.add(matcher.group());
            }
        }
        String tags = "\\[[a-z]+[0-9]+\\]";
        String pauses = "\\[p([0-9]+)\\]";
        int totalLength = removeAll(text, tags).length();
        long speakingMs = Math.max(0, totalMs - sumMatchedNumbers(text, pauses));
        int length = 0;
        int pauseMs = 0;
        for (String sentence : sentences) {
            // 句首的停顿在这一句开口之前
            Matcher lead = compile("^(\\s*\\[[a-z]+[0-9]+\\])*").matcher(sentence);
            String leading = lead.lookingAt() ? lead.group() : "";
            pauseMs += sumMatchedNumbers(leading, pauses);
            String content = removeAll(sentence, tags).trim();
            if (content.length() > 0) {
                long time = totalLength == 0 ? 0 : length * speakingMs / totalLength + pauseMs;
                rows.add(new d_2(time, content));
            }
            length += removeAll(sentence, tags).length();
            pauseMs += sumMatchedNumbers(sentence.substring(leading.length()), pauses);
        }
        return rows;
    }

    /**
     * 释放缓存的正则
     */
    public static synchronized void release() {
        patterns.clear();
    }
}
