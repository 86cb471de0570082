/*
 * Holds share text read from JSON. Any %s placeholder is left in place for the caller to format.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 分享文案，可含 %s（推荐码）
 */
public class SharingContent implements Serializable {

    public String text; // 文案

    public SharingContent(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        text = jsonObj.getString("text");
    }
}
