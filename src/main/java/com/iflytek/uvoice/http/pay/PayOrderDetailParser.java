/*
 * Reads the payOrder object of an order-detail response into a PayOrder bean on
 * Pay_order_detailResult. The inherited parseResponse first supplies the common fields and the
 * body.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_detailResult;

import java.io.IOException;

public class PayOrderDetailParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Pay_order_detailResult resultCo = new Pay_order_detailResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("payOrder")) {
                 // getJSONObject returns null for a JSON null value, and PayOrder then receives
                 // null. A missing key skips construction entirely.
                 resultCo.payOrder = new PayOrder(object.getJSONObject("payOrder"));
            }
        }
        return resultCo;
    }
}
