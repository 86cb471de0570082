/*
 * Reads a single works object from a response body into a WorksQryResult, after parseResponse has
 * filled the result and its body.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Works;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.WorksQryResult;

import java.io.IOException;

public class WorksParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        WorksQryResult result =new WorksQryResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            if(body.containsKey("works")){
                // Here works holds one object, not an array, so the result gets a single Works
                // rather than a list.
                result.works = new Works(body.getJSONObject("works"));
            }
        }
        return result;
    }
}
