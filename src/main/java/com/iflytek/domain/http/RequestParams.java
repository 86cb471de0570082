/*
 * Ordered key/value store read directly by RequestBodyBuilder; putting an existing key replaces
 * its value but keeps its first position.
 */
package com.iflytek.domain.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按放入的顺序保存；值可以是 String、int 或 JSONArray，也可以是 null
 */
public class RequestParams {

    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
