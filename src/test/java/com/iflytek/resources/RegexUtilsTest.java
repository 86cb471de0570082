package com.iflytek.resources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Pause tags [pN] (milliseconds): the text counter measures text without them, lyric timing sums them. */
public class RegexUtilsTest {

    private static final String PAUSE = "\\[p([0-9]+)\\]";

    @Test
    public void pauseTagsAreRemovedAndSummed() {
        String text = "你好[p500]世界[p1000]。";
        assertEquals("你好世界。".length(), RegexUtils.removeAll(text, PAUSE).length());
        assertEquals(1500, RegexUtils.sumMatchedNumbers(text, PAUSE));
        assertEquals(0, RegexUtils.sumMatchedNumbers(null, PAUSE));
        assertEquals("", RegexUtils.removeAll(null, PAUSE));
    }
}
