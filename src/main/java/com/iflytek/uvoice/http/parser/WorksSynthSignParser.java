/*
 * Reads the signing text and time stamp of a synth-sign response into a Works_synth_signResult,
 * after parseResponse has filled the result and its body.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.Works_synth_signResult;

import java.io.IOException;

public class WorksSynthSignParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        Works_synth_signResult result =new Works_synth_signResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // Each key is checked on its own, so a body carrying only one of sign_text and
            // time_stamp sets just that field.
            if(body.containsKey("sign_text")){
                result.sign_text= body.getString("sign_text");
            }
            if(body.containsKey("time_stamp")){
                // getString stores a numeric time stamp as its decimal text rather than as a
                // number.
                result.time_stamp= body.getString("time_stamp");
            }
        }
        return result;
    }
}
