/*
 * Holds a category's ID and name read from JSON. The empty constructor lets code build a category
 * without any JSON.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 分类
 */
public class Category implements Serializable {

    public String category_id; // 分类ID，"-1" 为本地的常用
    public String category_name; // 分类名称

    public Category() {
    }

    public Category(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        category_id = jsonObj.getString("category_id");
        category_name = jsonObj.getString("category_name");
    }

    public String getCategory_name() {
        return category_name;
    }
}
