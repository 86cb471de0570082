/*
 * Builds the pay_status_qry request from an order number, pay type and kind. It declares no
 * response or parser factory, so both come from ApiRequest.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.OnRequestResponseListener;

/**
 *     api       : pay_status_qry
 * <pre>
 *     decrip    ：客户端支付完成后查询支付状态：pay_type 1 支付宝 2 微信，kind 1 充值 2 作品订单
 * </pre>
 */
public class RechargeStatusRequest extends ApiRequest {

    public RechargeStatusRequest(OnRequestResponseListener onRequestResponseListener, String order_no, int pay_type, int kind) {
        super(onRequestResponseListener, "pay_status_qry", buildParams(order_no, pay_type, kind));
    }

    /**
     * pay_type and kind go in unchecked, so values outside 1 or 2 are forwarded unchanged.
     */
    private static RequestParams buildParams(String order_no, int pay_type, int kind) {
        RequestParams params = new RequestParams();
        params.put("order_no", order_no);
        params.put("pay_type", pay_type);
        params.put("kind", kind);
        return params;
    }
}
