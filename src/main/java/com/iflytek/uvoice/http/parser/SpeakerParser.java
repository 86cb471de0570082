/*
 * Reads a single speaker object from a response body into a SpeakerQryResult, after parseResponse
 * has filled the result and its body.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.SpeakerQryResult;

import java.io.IOException;

public class SpeakerParser extends ResultParser{
    /**
     *  主播播主解析
     */
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        SpeakerQryResult result =new SpeakerQryResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // The body != null check covers a parse that gives no object, and speaker stays unset
            // unless its key is present.
            if(body!=null&&body.containsKey("speaker")){
                result.speaker =new Speaker( body.getJSONObject("speaker"));
            }
        }
        return result;
    }
}
