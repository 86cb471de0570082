/*
 * Reads the publicAccountGroups array from a response body into a PublicAccountGroupResult.
 * parseResponse fills the result and its body first. Each array element is then wrapped in a
 * WXPublicAccountGroup and appended in array order.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.WXPublicAccountGroup;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.PublicAccountGroupResult;

import java.io.IOException;
import java.util.ArrayList;

public class PublicAccountGroupsParser extends ResultParser{
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        PublicAccountGroupResult result =new PublicAccountGroupResult() ;
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // The key is matched exactly as publicAccountGroups, in camel case. When it is absent,
            // or its value is JSON null, the groups list is left as it was.
            if(body.containsKey("publicAccountGroups")){
                JSONArray jsa = body.getJSONArray("publicAccountGroups");
                if(jsa!=null){
                    result.publicAccountGroups = new ArrayList<WXPublicAccountGroup>();
                    // Each element must be a JSON object, because for-each casts every element to
                    // JSONObject through the unchecked cast; an empty array yields an empty list.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        WXPublicAccountGroup obj = new WXPublicAccountGroup(jo);
                        result.publicAccountGroups.add(obj);
                    }
                }
            }
        }
        return result;
    }
}
