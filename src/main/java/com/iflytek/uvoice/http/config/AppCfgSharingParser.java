/*
 * Reads the sharingContents array of a config response into a list of SharingContent beans on
 * App_cfg_sharingResult. The inherited parseResponse must run first, because it sets the body this
 * method reads.
 */
package com.iflytek.uvoice.http.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.SharingContent;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.config.App_cfg_sharingResult;

import java.io.IOException;
import java.util.ArrayList;

public class AppCfgSharingParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        App_cfg_sharingResult resultCo = new App_cfg_sharingResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("sharingContents")) {
                JSONArray array = object.getJSONArray("sharingContents");
                // The list is created only when the key holds an array. A missing key or a JSON
                // null leaves sharingContents as it was, and an empty array gives an empty list.
                if(array!=null) {
                    resultCo.sharingContents = new ArrayList<SharingContent>();
                    // The raw double cast lets the loop treat each element as a JSONObject. An
                    // element that is not an object fails with a ClassCastException when the loop
                    // reaches it.
                    for(JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
                        resultCo.sharingContents.add(new SharingContent(item));
                    }
                }
            }
        }
        return resultCo;
    }
}
