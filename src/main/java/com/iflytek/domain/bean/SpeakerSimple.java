/*
 * Holds a speaker summary inside a works item: identifier, name and avatar URL read as strings
 * from JSON, all null when the object is null.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 作品中的发音人
 */
public class SpeakerSimple implements Serializable {

    public String speaker_no; // 发音人标识
    public String speaker_name; // 名称
    public String img_url; // 头像

    public SpeakerSimple(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        speaker_no = jsonObj.getString("speaker_no");
        speaker_name = jsonObj.getString("speaker_name");
        img_url = jsonObj.getString("img_url");
    }
}
