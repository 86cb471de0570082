package com.lg.lrcview_master;

/**
 * Stand-in for the lyric row type of the LrcView library (com.lg.lrcview_master), which no
 * registry serves: one row of text and the time (ms) it starts at. Rows are sorted by time.
 */
public class d_2 {

    public final long time;

    public final String content;

    public d_2(long time, String content) {
        this.time = time;
        this.content = content;
    }
}
