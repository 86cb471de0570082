/*
 * Serializable plain holder of one audio segment: its length, offset in milliseconds, file path
 * and text.
 */
package com.iflytek.musicplayer;

import java.io.Serializable;

public class AudioSegment implements Serializable {
    public int length;
    public long offsetMs;
    public String audioPath;
    public String text;
}
