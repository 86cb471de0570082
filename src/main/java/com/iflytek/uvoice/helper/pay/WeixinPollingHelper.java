/*
 * Polls the WeChat payment info for orderId and payMode, both set before start, until the result
 * reports itself valid through isValid.
 */
package com.iflytek.uvoice.helper.pay;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.uvoice.http.request.pay.WeixinPayInfoRequest;
import com.iflytek.uvoice.http.result.pay.App_weixin_pry_infoResult;

/**
 * 微信支付订单结果轮询工具类
 */
public class WeixinPollingHelper extends PollingPayHelper {

    public String orderId;
    public int payMode;

    @Override
    public BaseRequest createRequest() {
        return new WeixinPayInfoRequest(this, orderId, payMode);
    }

    @Override
    public boolean checkResult(ApiResult apiResult) {
        App_weixin_pry_infoResult result = (App_weixin_pry_infoResult) apiResult;
        // An invalid result returns false, so the base class retries; a valid one is reported
        // through onResult before true is returned.
        boolean requestSuccess = result != null
                && result.requestSuccess()
                && result.isValid();

        if (requestSuccess && listener != null) {
            listener.onResult(apiResult, this);
        }

        return requestSuccess;
    }
}
