/*
 * Holds a background music track read from JSON, with fade durations and a target volume. It also
 * has a local file path assigned outside the constructor and a helper that derives the local file
 * name from the audio URL.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 背景音乐
 */
public class BgMusic implements Serializable {

    public String music_id;                 // 音乐ID，"-1" 为无背景音乐
    public String music_name;               // 名称
    public String audio_url;                // 音频地址
    public long head_fade_down_duration;    // 开头淡出时长（毫秒）
    public long end_fade_down_duration;     // 结尾淡出时长（毫秒）
    public int bgmusic_fade_dest_percent;   // 淡出后的音量百分比

    public String mFilePath;                // 本地文件

    public BgMusic() {
    }

    public BgMusic(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        music_id = jsonObj.getString("music_id");
        music_name = jsonObj.getString("music_name");
        audio_url = jsonObj.getString("audio_url");
        // getLongValue and getIntValue give 0 for missing keys, while the string fields become
        // null.
        head_fade_down_duration = jsonObj.getLongValue("head_fade_down_duration");
        end_fade_down_duration = jsonObj.getLongValue("end_fade_down_duration");
        bgmusic_fade_dest_percent = jsonObj.getIntValue("bgmusic_fade_dest_percent");
    }

    public String getMusicId() {
        return music_id;
    }

    public String getBgMusicFileName() {
        return getBgMusicFileName(music_name, audio_url);
    }

    /**
     * 本地文件名：音频地址的最后一段，没有地址时用名称
     */
    public static String getBgMusicFileName(String name, String url) {
        // A null or empty URL falls back to the name, which may itself be null.
        if (url == null || url.length() == 0) {
            return name;
        }
        // "a/b/song.mp3" gives "song.mp3". A URL with no slash gives lastIndexOf −1 + 1 = 0, so
        // the whole URL is returned. A trailing slash gives an empty name.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
