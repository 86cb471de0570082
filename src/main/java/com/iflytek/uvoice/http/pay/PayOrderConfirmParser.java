/*
 * Reads the payOrder object from an order-confirmation response into a PayOrder bean on
 * Pay_order_coins_confirmResult. parseResponse runs first to set the common fields and the body.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_coins_confirmResult;

import java.io.IOException;

public class PayOrderConfirmParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Pay_order_coins_confirmResult resultCo = new Pay_order_coins_confirmResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("payOrder")) {
                 // The nested object is handed whole to PayOrder, which reads its own fields.
                 // Without the key, payOrder keeps its initial value.
                 resultCo.payOrder = new PayOrder(
                     object.getJSONObject("payOrder"));
            }

        }
        return resultCo;
    }
}
