/*
 * Reads works and banners for one prog from a response body into a WorksQryByProgResult.
 * parseResponse fills the result and its body first. The body is parsed once, and from it three
 * independent reads run: an optional total_works_count, an optional works array wrapped in Works
 * objects, and an optional banners array wrapped in Banner objects.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.bean.Works;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.WorksQryByProgResult;

import java.io.IOException;
import java.util.ArrayList;

public class WorksByProgParser extends ResultParser{
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        WorksQryByProgResult result =new WorksQryByProgResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // The count key here is total_works_count, not total_count, and its value is passed to
            // CoinUtils.toInt as text whether it was sent as a number or a string.
            if(body.containsKey("total_works_count")){
                result.total_works_count = CoinUtils.toInt(body.getString("total_works_count"));
            }
            if(body.containsKey("works")){
                JSONArray jsa = body.getJSONArray("works");
                // A JSON null under works gives a null array, which leaves result.works unset,
                // whereas an empty array yields an empty list.
                if(jsa!=null){
                    result.works = new ArrayList<Works>();
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.works.add(new Works(jo));
                    }
                }
            }
            // This read does not depend on the works block, so a body with banners but no works
            // still fills result.banners.
            if(body.containsKey("banners")){
                JSONArray jsa = body.getJSONArray("banners");
                if(jsa!=null){
                    result.banners = new ArrayList<Banner>();
                    // Each element must be a JSON object, as the unchecked cast makes for-each
                    // cast every element to JSONObject.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        Banner banner =new Banner(jo) ;
                        result.banners.add(banner);
                    }
                }
            }
        }
        return result;
    }
}
