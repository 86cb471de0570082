/*
 * parse creates an ApiResult and parseResponse fills its status, desc and body, so subclasses can
 * reuse it on their own result types before reading body. parseListInfo copies paging fields from
 * a body object.
 */
package com.iflytek.domain.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.network.core.ResponseParser;

import java.io.IOException;

/**
 * 应答解析：{"status":..., "desc":..., "body":{...}}。子类先解析应答头，再读 body
 */
public class ResultParser implements ResponseParser<ApiResult> {

    @Override
    public ApiResult parse(String raw) throws IOException {
        ApiResult result = new ApiResult();
        parseResponse(result, raw);
        return result;
    }

    protected void parseResponse(ApiResult result, String raw) throws IOException {
        JSONObject root;
        try {
            // Malformed JSON is rethrown as IOException, so callers handle one failure type.
            root = JSONObject.parseObject(raw);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (root == null) {
            throw new IOException("empty response");
        }
        result.status = root.getString("status");
        result.desc = root.getString("desc");
        Object body = root.get("body");
        // body always ends up as text: a string is kept as is and an object or array is
        // re-serialized, e.g. {"body":{"a":1}} gives body {"a":1}.
        result.body = body == null || body instanceof String ? (String) body : JSON.toJSONString(body);
    }

    /**
     * 分页信息：page_number、page_size、count（总条数）
     */
    protected void parseListInfo(BaseResult result, JSONObject body) {
        // getIntValue yields 0 for a missing key, so a page without count leaves count at 0, which
        // BaseResult.merge then ignores.
        result.page_number = body.getIntValue("page_number");
        result.page_size = body.getIntValue("page_size");
        result.count = body.getIntValue("count");
    }
}
