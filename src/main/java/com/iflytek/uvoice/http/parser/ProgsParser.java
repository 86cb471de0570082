/*
 * Reads the progs array from a response body into a ProgQryResult. parseResponse fills the result
 * and its body first, then each array element becomes a Prog appended in array order.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.ProgQryResult;

import java.io.IOException;
import java.util.ArrayList;

public class ProgsParser extends ResultParser{
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        ProgQryResult result =new ProgQryResult() ;
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // An absent key, or a JSON null value that makes getJSONArray return null, leaves
            // result.progs unset; an empty array gives an empty list.
            if(body.containsKey("progs")){
                JSONArray jsa = body.getJSONArray("progs");
                if(jsa!=null){
                    result.progs = new ArrayList<Prog>();
                    // The unchecked cast means every element is cast to JSONObject as the loop
                    // reads it, so each element must be a JSON object.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        Prog prog = new Prog(jo);
                        result.progs.add(prog);
                    }
                }
            }
        }
        return result;
    }
}
