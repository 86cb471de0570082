/*
 * Holds one dubbing segment of an order: speaker, text, background music ID, speed, sort order and
 * word count. Every field keeps the string the JSON holds, and an empty constructor builds a
 * segment in code.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 订单中的一段配音：发音人、文本、背景音乐、语速
 */
public class PayOrderSpeaker implements Serializable {

    public String order_name;     // 作品名称
    public String speaker_id;     // 发音人标识
    public String speaker_name;   // 发音人名称
    public String speaker_poster; // 发音人头像
    public String content;        // 文本
    public String bg_music_id;    // 背景音乐
    public String speed;          // 语速
    public String sort;           // 排序
    public String total_words;    // 字数

    public PayOrderSpeaker() {
    }

    public PayOrderSpeaker(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        order_name = jsonObj.getString("order_name");
        speaker_id = jsonObj.getString("speaker_id");
        speaker_name = jsonObj.getString("speaker_name");
        speaker_poster = jsonObj.getString("speaker_poster");
        content = jsonObj.getString("content");
        bg_music_id = jsonObj.getString("bg_music_id");
        // Speed, sort order and word count stay strings, so numeric use must parse them first.
        speed = jsonObj.getString("speed");
        sort = jsonObj.getString("sort");
        total_words = jsonObj.getString("total_words");
    }
}
