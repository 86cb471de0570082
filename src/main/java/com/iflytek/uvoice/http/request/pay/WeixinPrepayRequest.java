/*
 * Builds the app_weixin_prepay request from an order id, prepay type and mode. Response and parser
 * types are inherited from ApiRequest.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.OnRequestResponseListener;

/**
 *     api       : app_weixin_prepay
 * <pre>
 *     decrip    ：微信预支付，mode 1 充值 2 作品订单
 * </pre>
 */
public class WeixinPrepayRequest extends ApiRequest {

    public WeixinPrepayRequest(OnRequestResponseListener onRequestResponseListener, String order_id, int prepay_type, int mode) {
        super(onRequestResponseListener, "app_weixin_prepay", buildParams(order_id, prepay_type, mode));
    }

    /**
     * All three values are forwarded unchanged under keys matching their argument names.
     */
    private static RequestParams buildParams(String order_id, int prepay_type, int mode) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("prepay_type", prepay_type);
        params.put("mode", mode);
        return params;
    }
}
