/*
 * Reads a page of speakers from a response body into a SpeakersQryByCategResult. parseResponse
 * fills the result and its body first. An optional total_count is then read, and each element of
 * the speakers array becomes a Speaker, in array order.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;

import java.io.IOException;
import java.util.ArrayList;

public class SpeakersParser  extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
         SpeakersQryByCategResult result =new SpeakersQryByCategResult() ;
         parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // total_count is read independently of the array, so a body holding only a count still
            // sets it, and getString passes 8 or "8" alike to CoinUtils.toInt as text.
            if(body.containsKey("total_count")){
                result.total_count = CoinUtils.toInt(body.getString("total_count"));
            }
            if(body.containsKey("speakers")){
                JSONArray jsa = body.getJSONArray("speakers");
                // Only a real array builds the list; a JSON null value leaves result.speakers
                // unset, while an empty array yields an empty list.
                if(jsa!=null){
                    result.speakers = new ArrayList<Speaker>();
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.speakers.add(new Speaker(jo));
                    }
                }
            }
        }
        return result;
    }
}
