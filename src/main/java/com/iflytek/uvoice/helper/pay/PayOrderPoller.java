/*
 * Polls the pay-order detail for orderId, which must be set before start, until the order reports
 * paid.
 */
package com.iflytek.uvoice.helper.pay;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.uvoice.http.request.pay.PayOrderDetailRequest;
import com.iflytek.uvoice.http.result.pay.Pay_order_detailResult;

/**
 * 支付订单轮询工具类
 */
public class PayOrderPoller extends PollingPayHelper {

    public String orderId;

    @Override
    public BaseRequest createRequest() {
        return new PayOrderDetailRequest(this, orderId);
    }

    @Override
    public boolean checkResult(ApiResult apiResult) {
        Pay_order_detailResult result = (Pay_order_detailResult) apiResult;
        // Only a paid order counts; anything else returns false, and PollingPayHelper then
        // schedules the next attempt. The listener is told before true is returned.
        boolean requestSuccess = result != null
                && result.requestSuccess()
                && result.payOrder != null
                && result.payOrder.paySuccess();

        if (requestSuccess && listener != null) {
            listener.onResult(apiResult, this);
        }

        return requestSuccess;
    }
}
