/*
 * Holds a user profile read from JSON: ID, phone, nickname, avatar, the user's own referral code
 * with its QR image URL, and the referrer's phone. Every field is a string that stays null when
 * its key is missing, and the empty constructor builds a blank profile.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    public String user_id;              // 用户ID
    public String phone;                // 手机号
    public String user_name;            // 昵称
    public String poster;               // 头像地址
    public String recommend_code;       // 我的推荐码
    public String recommend_qrcode_url; // 推荐码二维码地址
    public String recommender_phone;    // 推荐人手机号

    public UserInfo() {
    }

    public UserInfo(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        user_id = jsonObj.getString("user_id");
        phone = jsonObj.getString("phone");
        user_name = jsonObj.getString("user_name");
        poster = jsonObj.getString("poster");
        recommend_code = jsonObj.getString("recommend_code");
        recommend_qrcode_url = jsonObj.getString("recommend_qrcode_url");
        recommender_phone = jsonObj.getString("recommender_phone");
    }
}
