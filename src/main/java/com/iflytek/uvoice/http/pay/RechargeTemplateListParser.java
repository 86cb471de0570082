/*
 * Parses a list of recharge templates into Recharge_template_listResult. parseResponse fills the
 * common fields and the body. The inherited parseListInfo reads the list-level fields, and each
 * rechargeTemplates element becomes a RechargeTemplate bean.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.RechargeTemplate;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Recharge_template_listResult;

import java.io.IOException;
import java.util.ArrayList;

public class RechargeTemplateListParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Recharge_template_listResult resultCo = new Recharge_template_listResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            // List-level fields are read from the same object before, and independently of, the
            // template array.
            parseListInfo(resultCo,object);
            if(object.containsKey("rechargeTemplates")) {
                JSONArray array = object.getJSONArray("rechargeTemplates");
                // No list is created for a missing or null array, while [] gives an empty list.
                // Each element must be a JSON object for the loop's cast to hold.
                if(array!=null) {
                    resultCo.rechargeTemplates = new ArrayList<RechargeTemplate>();
                    for(JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
                        resultCo.rechargeTemplates.add(new RechargeTemplate(item) );
                    }
                }
            }
        }
        return resultCo;
    }
}
