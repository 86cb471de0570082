/*
 * Turns a raw response into a background-music result. parse calls parseResponse to fill the
 * result and its body, then hands that body to fillBgMusics. fillBgMusics reads an optional total
 * count and an optional bgmusics array, wrapping each element in a BgMusic.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;

import java.io.IOException;
import java.util.ArrayList;

public class BgMusicsParser extends ResultParser {
    /**
     * Does nothing when json is empty or result is null, which lets parse pass result.body without
     * its own check. Each of the two keys is read only if present, so a body with neither leaves
     * both fields as they were.
     */
    private void fillBgMusics(String json, Bgmusics_qry_by_categResult result) {
        if (StringUtils.isNotEmpty(json) && result != null) {
            JSONObject body = JSONObject.parseObject(json);
            if(body.containsKey("total_count")){
                // getString hands the value over as text, so 12 and "12" in the body both reach
                // CoinUtils.toInt as the string 12.
                result.total_count = CoinUtils.toInt(body.getString("total_count"));
            }
            if(body.containsKey("bgmusics")){
                JSONArray jsa = body.getJSONArray("bgmusics");
                // A JSON null under bgmusics passes containsKey but yields a null array, which
                // this check skips.
                if(jsa!=null){
                    result.bgmusics = new ArrayList<BgMusic>();
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.bgmusics.add(new BgMusic(jo));
                    }
                }
            }
        }
    }
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        Bgmusics_qry_by_categResult result =new Bgmusics_qry_by_categResult();
        parseResponse(result,rawResult);
        fillBgMusics(result.body,result);
        return result;
    }
}
