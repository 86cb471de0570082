/*
 * Turns RequestParams into JSON object text in insertion order, and buildWithList also adds a JSON
 * array of strings under the given key.
 */
package com.iflytek.domain.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 把请求参数编成请求体（JSON 对象文本）；参数可以为 null
 */
public class RequestBodyBuilder {

    public String build(RequestParams params) {
        return toJson(params).toJSONString();
    }

    public String buildWithList(RequestParams params, List<String> list, String key) {
        JSONObject json = toJson(params);
        JSONArray array = new JSONArray();
        // A null list still puts an empty array under key, so the key is always present in the
        // output.
        if (list != null) {
            array.addAll(list);
        }
        json.put(key, array);
        return json.toJSONString();
    }

    private static JSONObject toJson(RequestParams params) {
        JSONObject json = new JSONObject(true);
        if (params != null) {
            json.putAll(params.values);
        }
        return json;
    }
}
