/*
 * Holds payment request parameters read as strings from a JSON object. Each field name matches its
 * JSON key, a missing key leaves that field null, and a null object leaves every field null.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class AppWeiXinPayInfo implements Serializable {

    public String app_id;
    public String partner_id;
    public String prepay_id;
    public String nonce;
    public String timestamp;
    public String package_string;
    public String signature;

    public AppWeiXinPayInfo(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        app_id = jsonObj.getString("app_id");
        partner_id = jsonObj.getString("partner_id");
        prepay_id = jsonObj.getString("prepay_id");
        nonce = jsonObj.getString("nonce");
        timestamp = jsonObj.getString("timestamp");
        package_string = jsonObj.getString("package_string");
        signature = jsonObj.getString("signature");
    }
}
