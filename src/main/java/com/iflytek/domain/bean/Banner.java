/*
 * Holds a banner read from a JSON object key by key. Each field keeps the name of its key, a
 * missing key leaves that field null, and a null object leaves the whole banner empty.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 横幅
 */
public class Banner implements Serializable {

    public String banner_name; // 名称
    public String banner_text; // 文字
    public String banner_title; // 标题
    public String img_url; // 图片
    public String link_url; // 链接

    public Banner(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        banner_name = jsonObj.getString("banner_name");
        banner_text = jsonObj.getString("banner_text");
        banner_title = jsonObj.getString("banner_title");
        img_url = jsonObj.getString("img_url");
        link_url = jsonObj.getString("link_url");
    }
}
