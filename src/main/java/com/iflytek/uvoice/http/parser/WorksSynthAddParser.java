/*
 * Reads the temporary works id that a synth-add call returns into a Works_synth_addResult, after
 * parseResponse has filled the result and its body.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.Works_synth_addResult;

import java.io.IOException;

public class WorksSynthAddParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        Works_synth_addResult result =new Works_synth_addResult() ;
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            if(body.containsKey("temp_works_id")){
                // getString returns the value's text form, so a numeric id such as 42 is stored as
                // the string 42.
                result.temp_works_id= body.getString("temp_works_id");
            }
        }
        return result;
    }
}
