/*
 * Polls the recharge-order detail for orderId, which must be set before start, until the order
 * reports paid.
 */
package com.iflytek.uvoice.helper.pay;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.uvoice.http.request.pay.RechargeOrderDetailRequest;
import com.iflytek.uvoice.http.result.pay.Recharge_order_detailResult;

/**
 * 充值订单轮询工具类
 */
public class RechargePollingHelper extends PollingPayHelper {

    public String orderId;

    @Override
    public BaseRequest createRequest() {
        return new RechargeOrderDetailRequest(this, orderId);
    }

    @Override
    public boolean checkResult(ApiResult apiResult) {
        Recharge_order_detailResult result = (Recharge_order_detailResult) apiResult;
        // A missing or unpaid rechargeOrder returns false, so the base class retries. The listener
        // hears onResult before true is returned and may stop polling there.
        boolean requestSuccess = result != null
                && result.requestSuccess()
                && result.rechargeOrder != null
                && result.rechargeOrder.paySuccess();

        if (requestSuccess && listener != null) {
            listener.onResult(apiResult, this);
        }

        return requestSuccess;
    }
}
