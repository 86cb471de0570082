/*
 * Holds a speaker read from JSON, including a nested labels array turned into Label objects. It
 * also has fields the app sets after loading: the article audio URL, whether details were
 * requested, and the price list.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主播（发音人）
 */
public class Speaker implements Serializable {

    public String speaker_no; // 发音人标识
    public String speaker_name; // 名称
    public String img_url; // 头像
    public String audio_url; // 试听音频
    public int speaker_type; // 类型 1 虚拟主播 2 真人主播
    public String speaker_language; // 语言
    public String speaker_specialty; // 特长
    public String speaker_desc; // 简介
    public String shop_mobile_url; // 店铺地址
    public String ext_field; // 扩展字段
    public String calc_amount; // 计算后的价格
    public List<Label> labels; // 标签

    public String mArticleAudioUrl; // 朗读文章时的音频地址
    public boolean hasRequest; // 详情已请求过
    public ArrayList<SpeakerPrice> realPrices; // 价格列表

    public Speaker() {
    }

    public Speaker(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        speaker_no = jsonObj.getString("speaker_no");
        speaker_name = jsonObj.getString("speaker_name");
        img_url = jsonObj.getString("img_url");
        audio_url = jsonObj.getString("audio_url");
        // A missing type reads as 0, which matches neither listed type.
        speaker_type = jsonObj.getIntValue("speaker_type");
        speaker_language = jsonObj.getString("speaker_language");
        speaker_specialty = jsonObj.getString("speaker_specialty");
        speaker_desc = jsonObj.getString("speaker_desc");
        shop_mobile_url = jsonObj.getString("shop_mobile_url");
        ext_field = jsonObj.getString("ext_field");
        calc_amount = jsonObj.getString("calc_amount");
        // labels stays null when the key is absent, while an empty array gives an empty list, so
        // callers need a null check.
        JSONArray array = jsonObj.getJSONArray("labels");
        if (array != null) {
            labels = new ArrayList<Label>();
            for (int i = 0; i < array.size(); i++) {
                // A null element in the array becomes a Label with null fields, because Label's
                // constructor returns early.
                labels.add(new Label(array.getJSONObject(i)));
            }
        }
    }

    public int realPriceSize() {
        // Returns 0 before the price list is assigned, so callers need no null check.
        return realPrices != null ? realPrices.size() : 0;
    }
}
