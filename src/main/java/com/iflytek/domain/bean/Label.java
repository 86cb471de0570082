/*
 * Holds a text label and its colour string read from JSON. Both stay null when the object or a key
 * is missing.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 标签
 */
public class Label implements Serializable {

    public String text; // 文字
    public String rgb; // 颜色，十六进制

    public Label(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        text = jsonObj.getString("text");
        rgb = jsonObj.getString("rgb");
    }
}
