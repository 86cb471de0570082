/*
 * Reads the banners array from a response body into a Banners_qryResult. parseResponse fills the
 * result, including body, and every element of the array is wrapped in a Banner in array order.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.Banners_qryResult;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 广告条解析
 */
public class BannersParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        Banners_qryResult result =new Banners_qryResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // The key check and the null check on the array both leave result.banners untouched,
            // so a consumer sees no list rather than an empty one; only an empty array gives an
            // empty list.
            if(body.containsKey("banners")){
                JSONArray jsa = body.getJSONArray("banners");
                if(jsa!=null){
                    result.banners = new ArrayList<Banner>();
                    // Each element must be a JSON object, because the unchecked cast makes
                    // for-each cast every element to JSONObject.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.banners.add(new Banner(jo));
                    }
                }
            }
        }
        return result;
    }
}
