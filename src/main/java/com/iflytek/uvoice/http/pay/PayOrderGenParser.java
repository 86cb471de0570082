/*
 * Parses an order-generation response into Pay_order_genResult. After parseResponse fills the
 * common fields and the body, it reads one payOrder object and two arrays, payOrderSpeakers and
 * payDiscounts. Each array element is wrapped in its own bean. The three keys are handled
 * independently, so any of them may be absent without affecting the others.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.PayDiscount;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;

import java.io.IOException;
import java.util.ArrayList;

public class PayOrderGenParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Pay_order_genResult resultCo
            = new Pay_order_genResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("payOrder")) {
                 // A single nested object becomes the PayOrder bean; the two arrays below are not
                 // linked to it here.
                 resultCo.payOrder = new PayOrder(object.getJSONObject("payOrder"));
            }
            if(object.containsKey("payOrderSpeakers")) {
                JSONArray array = object.getJSONArray("payOrderSpeakers");
                // A null array leaves payOrderSpeakers unset, while an empty array gives an empty
                // list. Elements must be JSON objects for the cast in the loop to succeed.
                if(array!=null) {
                    resultCo.payOrderSpeakers = new ArrayList<PayOrderSpeaker>();
                    for(JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
                        // Each element becomes one PayOrderSpeaker, in array order.
                        resultCo.payOrderSpeakers.add(new PayOrderSpeaker(item));
                    }
                }
            }
            if(object.containsKey("payDiscounts")) {
                JSONArray array = object.getJSONArray("payDiscounts");
                // The same null-versus-empty rule holds for payDiscounts: no list without an
                // array, and an empty list for [].
                if(array!=null) {
                    resultCo.payDiscounts = new ArrayList<PayDiscount>();
                    for(JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
                        resultCo.payDiscounts.add(new PayDiscount(item));
                    }
                }
            }
        }
        return resultCo;
    }
}
