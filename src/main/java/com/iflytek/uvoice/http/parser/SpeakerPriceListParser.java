/*
 * Builds a Speaker_price_listResult from a raw response. parseResponse sets the response fields
 * and body on the result. A non-empty body is parsed once, and that object is passed to
 * parseListInfo before the speakerPrices array is read into SpeakerPrice entries.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.SpeakerPrice;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.Speaker_price_listResult;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This matches SpeakerPriceBatchCalcParser except for parseListInfo, which comes from
 * ResultParser.
 */
public class SpeakerPriceListParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        Speaker_price_listResult result =new Speaker_price_listResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            parseListInfo(result,body);
            // An absent key or a JSON null value leaves result.speakerPrices as it was, and an
            // empty array yields an empty list.
            if(body.containsKey("speakerPrices")){
                JSONArray jsa = body.getJSONArray("speakerPrices");
                if(jsa!=null){
                    result.speakerPrices = new ArrayList<SpeakerPrice>();
                    // Every element has to be a JSON object, because the unchecked cast has
                    // for-each cast each one to JSONObject.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.speakerPrices.add(new SpeakerPrice(jo));
                    }
                }
            }
        }
        return result;
    }
}
