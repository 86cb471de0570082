/*
 * Groups public accounts under one category, built from a fastjson object whose accounts array
 * becomes WXPublicAccount objects. accounts stays null when the key is absent or the array is
 * null, so callers must check it before iterating.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WXPublicAccountGroup implements Serializable {

    public String category_id;
    public String category_name;
    public List<WXPublicAccount> accounts;

    public WXPublicAccountGroup(JSONObject jsonObj){
        if(jsonObj.containsKey("category_id")){
            this.category_id = jsonObj.getString("category_id");
        }
        if(jsonObj.containsKey("category_name")){
            this.category_name = jsonObj.getString("category_name");
        }
        if(jsonObj.containsKey("accounts")){
            // Each element is cast to JSONObject, so a non-object element throws
            // ClassCastException.
            JSONArray jsonArray = jsonObj.getJSONArray("accounts");
            if(jsonArray != null){
                accounts = new ArrayList<>();
                for(Object obj : jsonArray){
                    JSONObject itemSon = (JSONObject)obj;
                    accounts.add(new WXPublicAccount(itemSon));
                }
            }
        }
    }
}
