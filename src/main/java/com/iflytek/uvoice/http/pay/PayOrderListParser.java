/*
 * Parses a paged list of pay orders into Pay_order_listResult. parseResponse fills the common
 * fields and the body. The inherited parseListInfo then reads list-level fields from the same JSON
 * object, and finally each element of payOrders becomes a PayOrder bean.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_listResult;

import java.io.IOException;
import java.util.ArrayList;

public class PayOrderListParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Pay_order_listResult resultCo = new Pay_order_listResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            // parseListInfo gets the parsed object before the array is read. It runs even when
            // payOrders is absent, so list-level fields can be set on a result with no orders.
            parseListInfo(resultCo,object);
            if(object.containsKey("payOrders")) {
                JSONArray array = object.getJSONArray("payOrders");
                // A missing or null array leaves payOrders unset. An empty array gives an empty
                // list, so callers can tell the two cases apart.
                if(array!=null) {
                    resultCo.payOrders
                        = new ArrayList<PayOrder>();
                    for(JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
                        resultCo.payOrders.add(
                            new PayOrder(item));
                    }
                }
            }
        }
        return resultCo;
    }
}
