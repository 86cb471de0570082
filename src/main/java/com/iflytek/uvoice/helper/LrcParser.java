/*
 * Splits script text into sentence segments and gives each one a cumulative end time. parse
 * chooses delimiters by whether Chinese characters outnumber Latin letters, splits after each
 * delimiter, merges short neighbours and builds one AudioSegment per sentence, caching the list
 * through TempCache under a key derived from the text. assignTimings later spreads a total
 * duration over the segments.
 */
package com.iflytek.uvoice.helper;

import android.util.Log;

import com.iflytek.base.util.CacheKeyUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.resources.RegexUtils;
import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.uvoice.create.CreateWorkActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class LrcParser {

    /**
     * Returns null for empty text; a cached non-empty list is returned as is, without parsing
     * again.
     */
    public static ArrayList<AudioSegment> parse(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        String cacheKey = CacheKeyUtils.generateKey(text);
        ArrayList<AudioSegment> lrc = TempCache.getLrc(cacheKey);
        if (lrc == null || lrc.size() <= 0) {
            // Counts come from length differences: "你好，world." has 2 Chinese characters and 5
            // letters, so the ASCII delimiter set is used.
            String withoutChinese = text.replaceAll("[一-龥]", "");
            String withoutLetters = text.replaceAll("[a-zA-Z]", "");
            // 汉字多于英文字母时按中文标点断句
            String delimiters = text.length() - (withoutChinese != null ? withoutChinese.length() : 0) > text.length() - (withoutLetters != null ? withoutLetters.length() : 0) ? "[?,;!？，；。！\n]" : "[?,;!.\n]";
            int pos = 0;
            lrc = new ArrayList<>();
            ArrayList sentences = new ArrayList();
            // Each delimiter ends a sentence that keeps the delimiter, then scanning restarts on
            // the remainder, so "a,b" gives "a," and the leftover "b".
            while (true) {
                int current = pos;
                if (current + 1 > text.length()) {
                    break;
                } else if (text.substring(current, current + 1).matches(delimiters)) {
                    sentences.add(text.substring(0, current + 1));
                    pos = current + 1;
                    text = text.substring(pos);
                    pos = 0;
                } else {
                    pos = current + 1;
                }
            }
            if (StringUtils.isNotEmpty(text)) {
                sentences.add(text);
            }
            // 合并过短的相邻句子
            int index = 0;
            while (index < sentences.size()) {
                String sentence = (String) sentences.get(index);
                // A sentence over 30 characters stays alone; a shorter one absorbs the next while
                // the pair is at most 40, and the index stays in place so it can absorb again.
                // Lengths 10, 15 and 20 become 25 and 20.
                if (countChars(sentence) > 30) {
                    index++;
                } else if (index + 1 < sentences.size()) {
                    String nextSentence = (String) sentences.get(index + 1);
                    if (countChars(sentence + nextSentence) > 40) {
                        index++;
                    } else {
                        sentences.remove(index);
                        sentences.remove(index);
                        sentences.add(index, sentence + nextSentence);
                    }
                } else {
                    index++;
                }
            }
            Iterator it = sentences.iterator();
            while (it.hasNext()) {
                lrc.add(createLrcItem((String) it.next()));
            }
            Log.e("", "mLrcItems " + lrc.size());
            TempCache.saveLrc(lrc, cacheKey);
        }
        return lrc;
    }

    /**
     * Does nothing for a null or empty list or a non-positive duration.
     */
    public static void assignTimings(ArrayList<AudioSegment> segments, int duration, int count) {
        if (segments != null && !segments.isEmpty() && duration > 0) {
            computeTimings(segments, duration, count);
        }
    }

    private static AudioSegment createLrcItem(String sentence) {
        AudioSegment audioSegment = new AudioSegment();
        audioSegment.text = replacePauseTags(sentence);
        audioSegment.audioPath = CreateWorkActivity.stripTimeTags(sentence).trim();
        return audioSegment;
    }

    private static void computeTimings(ArrayList<AudioSegment> segments, int duration, int count) {
        if (segments != null && !segments.isEmpty()) {
            Integer[] textLengths = new Integer[segments.size()];
            int[] pauseTotals = new int[segments.size()];
            // A count of zero or less, or above the size, means all segments; segments past count
            // keep their old length.
            if (count <= 0 || count > segments.size()) {
                count = segments.size();
            }
            int textLength = 0;
            int pauseLength = 0;
            for (int i = 0; i < count; i++) {
                textLength += RegexUtils.removeAll(segments.get(i).text, "\\[p([0-9]+)\\]").length();
                textLengths[i] = Integer.valueOf(textLength);
                pauseLength += RegexUtils.sumMatchedNumbers(segments.get(i).text, "\\[p([0-9]+)\\]");
                pauseTotals[i] = pauseLength;
            }
            // 扣除停顿后的时长按文字长度比例分配
            long speakingTime = (long) (duration - pauseLength);
            int i = 0;
            while (i < count) {
                // Each length is a cumulative end time. Cumulative text lengths 2 and 5, pause
                // totals 500 and 500 and a duration of 3000 give 2500 ms of speaking time and
                // lengths 1500 and 3000; the long math keeps the product from overflowing.
                int offset = (int) (((long) textLengths[i].intValue()) * speakingTime / ((long) textLength));
                segments.get(i).length = offset + pauseTotals[i];
                i++;
            }
        }
    }

    /**
     * Measured after CreateWorkActivity.stripTimeTags, so the markers it removes do not count
     * toward the 30 and 40 limits.
     */
    private static int countChars(String sentence) {
        return CreateWorkActivity.stripTimeTags(sentence).length();
    }

    private static String replacePauseTags(String sentence) {
        return sentence.replace("[0.5秒]", "[p500]").replace("[1秒]", "[p1000]").replace("[2秒]", "[p2000]");
    }
}
