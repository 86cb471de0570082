/*
 * Extracts a single app_alipay_no string from a payment response into App_alipay_noResult.
 * parseResponse first fills the common fields and the body. The string is stored as returned, with
 * no further processing.
 */
package com.iflytek.uvoice.http.pay;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.pay.App_alipay_noResult;

import java.io.IOException;

public class AppAlipayNoParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        App_alipay_noResult resultCo = new App_alipay_noResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("app_alipay_no")) {
                // A body without this key leaves app_alipay_no at its initial value.
                resultCo.app_alipay_no = object.getString("app_alipay_no");
            }
        }
        return resultCo;
    }
}
