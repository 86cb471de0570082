/*
 * Reads the speakerPrices array from a batch-calculation response into a
 * Speaker_price_batch_calcResult. parseResponse fills the result and its body first. Each element
 * is then wrapped in a SpeakerPrice, keeping the order of the array.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.SpeakerPrice;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.Speaker_price_batch_calcResult;

import java.io.IOException;
import java.util.ArrayList;

public class SpeakerPriceBatchCalcParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        Speaker_price_batch_calcResult result =new Speaker_price_batch_calcResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // With the key absent, or mapped to JSON null, result.speakerPrices stays unset; an
            // empty array still gives an empty list.
            if(body.containsKey("speakerPrices")){
                JSONArray jsa = body.getJSONArray("speakerPrices");
                if(jsa!=null){
                    result.speakerPrices = new ArrayList<SpeakerPrice>();
                    // The double cast makes for-each cast every element to JSONObject, so an
                    // element that is not a JSON object throws ClassCastException here.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.speakerPrices.add(new SpeakerPrice(jo));
                    }
                }
            }
        }
        return result;
    }
}
