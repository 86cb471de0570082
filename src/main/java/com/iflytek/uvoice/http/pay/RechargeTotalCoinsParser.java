/*
 * Reads a single total value from a recharge response into Recharge_order_total_coinsResult as an
 * int. The inherited parseResponse first fills the common fields and the body that this method
 * parses.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.Recharge_order_total_coinsResult;

import java.io.IOException;

public class RechargeTotalCoinsParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        Recharge_order_total_coinsResult resultCo = new Recharge_order_total_coinsResult();
        parseResponse(resultCo, result);
        // An empty body skips the read, so total keeps its initial value.
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            // Without a total key, the field keeps its initial value rather than being set to zero
            // here.
            if(object.containsKey("total")) {
                // The value goes through its string form, so both a JSON number and a quoted
                // number reach CoinUtils.toInt.
                resultCo.total = CoinUtils.toInt(object.getString("total"));
            }
        }
        return resultCo;
    }
}
