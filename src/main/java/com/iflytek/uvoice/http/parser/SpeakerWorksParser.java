/*
 * Reads one speaker's works from a response body into a SpeakerWorksQryResult. parseResponse fills
 * the result and its body first. An optional total_count and an optional works array are then
 * read, with each element wrapped in a Works.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Works;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.SpeakerWorksQryResult;

import java.io.IOException;
import java.util.ArrayList;

public class SpeakerWorksParser  extends ResultParser{
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        SpeakerWorksQryResult result =new SpeakerWorksQryResult() ;
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // The count is read with getString, so a numeric 30 and a quoted "30" both reach
            // CoinUtils.toInt as the text 30.
            if(body.containsKey("total_count")){
                result.total_count = CoinUtils.toInt(body.getString("total_count"));
            }
            if(body.containsKey("works")){
                JSONArray jsa = body.getJSONArray("works");
                // A JSON null under works passes containsKey but gives a null array, so
                // result.works stays unset in that case.
                if(jsa!=null){
                    result.works = new ArrayList<Works>();
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.works.add(new Works(jo));
                    }
                }
            }
        }
        return result;
    }
}
