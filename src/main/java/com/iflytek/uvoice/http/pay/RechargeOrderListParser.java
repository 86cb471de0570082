/*
 * Parses a paged list of recharge orders into Recharge_order_listResult. parseResponse fills the
 * common fields and the body. parseListInfo then reads the list-level fields from the parsed
 * object, and each rechargeOrders element is wrapped in a RechargeOrder bean.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.RechargeOrder;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_listResult;

import java.io.IOException;
import java.util.ArrayList;

public class RechargeOrderListParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Recharge_order_listResult resultCo = new Recharge_order_listResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            // parseListInfo runs whether or not rechargeOrders is present, using the same
            // JSONObject the array is read from.
            parseListInfo(resultCo,object);
            if(object.containsKey("rechargeOrders")) {
                JSONArray array = object.getJSONArray("rechargeOrders");
                // A missing or null array leaves rechargeOrders unset; an empty array yields an
                // empty list.
                if(array!=null) {
                    resultCo.rechargeOrders = new ArrayList<RechargeOrder>();
                    for(JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
                        resultCo.rechargeOrders.add( new RechargeOrder(item));
                    }
                }
            }
        }
        return resultCo;
    }
}
