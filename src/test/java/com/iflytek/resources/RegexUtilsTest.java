package com.iflytek.resources;

import static org.junit.Assert.assertEquals;

import com.lg.lrcview_master.d_2;

import org.junit.Test;

import java.util.List;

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

    @Test
    public void lyricRowsShareTheTimeLeftAfterPauses() {
        // 6 spoken characters over 3000 ms less a 1000 ms pause: 333 ms each
        List<d_2> rows = RegexUtils.parseLrcRows("你好。[p1000]世界！", 3000);
        assertEquals(2, rows.size());
        assertEquals("你好。", rows.get(0).content);
        assertEquals(0, rows.get(0).time);
        assertEquals("世界！", rows.get(1).content);
        assertEquals(2000, rows.get(1).time);
    }
}
