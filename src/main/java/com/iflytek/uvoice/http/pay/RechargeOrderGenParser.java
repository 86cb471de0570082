/*
 * Reads the rechargeOrder object from a recharge-order creation response into a RechargeOrder bean
 * on Recharge_order_genResult. parseResponse must run first to fill the body.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.RechargeOrder;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_genResult;

import java.io.IOException;

public class RechargeOrderGenParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Recharge_order_genResult resultCo = new Recharge_order_genResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("rechargeOrder")) {
                 // A JSON null under the key reaches the RechargeOrder constructor as null, while
                 // a missing key leaves rechargeOrder unset.
                 resultCo.rechargeOrder = new RechargeOrder(object.getJSONObject("rechargeOrder"));
            }
        }
        return resultCo;
    }
}
