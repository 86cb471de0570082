/*
 * Builds the pay_order_gen request that turns a synthesized temporary work into an order. It sends
 * the work name, temporary id, device id, length level and a JSON array of speaker beans. The
 * reply is parsed by PayOrderGenParser into Pay_order_genResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.PayOrderGenParser;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;

import java.util.ArrayList;

/**
 *     api       : pay_order_gen
 * <pre>
 *     decrip    ：为合成好的临时作品生成订单
 * </pre>
 */
public class PayOrderGenRequest extends ApiRequest {

    public PayOrderGenRequest(OnRequestResponseListener onRequestResponseListener, String works_name, String temp_works_id,
                              String device_id, int length_level, ArrayList<PayOrderSpeaker> speakers) {
        super(onRequestResponseListener, "pay_order_gen", buildParams(works_name, temp_works_id, device_id, length_level, speakers));
    }

    /**
     * Scalar values go in first, then the speakers array under payOrderSpeakers. That key is camel
     * case, unlike the other keys.
     */
    private static RequestParams buildParams(String works_name, String temp_works_id, String device_id, int length_level,
                                             ArrayList<PayOrderSpeaker> speakers) {
        RequestParams params = new RequestParams();
        params.put("works_name", works_name);
        params.put("temp_works_id", temp_works_id);
        params.put("device_id", device_id);
        params.put("length_level", length_level);
        JSONArray array = new JSONArray();
        // Each speaker is converted by fastjson's toJSON from the bean's properties, so the field
        // names of PayOrderSpeaker become the JSON keys. A null list throws NullPointerException,
        // and an empty one sends an empty array.
        for (PayOrderSpeaker speaker : speakers) {
            array.add(JSONObject.toJSON(speaker));
        }
        params.put("payOrderSpeakers", array);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Pay_order_genResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new PayOrderGenParser();
    }
}
