/*
 * Reads the rechargeOrder object from a recharge-detail response into a RechargeOrder bean on
 * Recharge_order_detailResult. The inherited parseResponse first sets the common fields and the
 * body.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.RechargeOrder;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_detailResult;

import java.io.IOException;

public class RechargeOrderDetailParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Recharge_order_detailResult resultCo = new Recharge_order_detailResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("rechargeOrder")) {
                 // The bean is created only when the key exists. The nested object is passed to
                 // RechargeOrder, which reads its own fields.
                 resultCo.rechargeOrder = new RechargeOrder(object.getJSONObject("rechargeOrder"));
            }

        }
        return resultCo;
    }
}
