/*
 * Builds the pay_order_coins_confirm request that pays an existing work order with coins. It sends
 * only the order id and parses through PayOrderConfirmParser into Pay_order_coins_confirmResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.PayOrderConfirmParser;
import com.iflytek.uvoice.http.result.pay.Pay_order_coins_confirmResult;

/**
 *     api       : pay_order_coins_confirm
 * <pre>
 *     decrip    ：用声币支付作品订单
 * </pre>
 */
public class CoinPayRequest extends ApiRequest {

    public CoinPayRequest(OnRequestResponseListener onRequestResponseListener, String pay_order_id) {
        super(onRequestResponseListener, "pay_order_coins_confirm", buildParams(pay_order_id));
    }

    /**
     * The order id is sent verbatim under pay_order_id, so it must come from an order already
     * generated.
     */
    private static RequestParams buildParams(String pay_order_id) {
        RequestParams params = new RequestParams();
        params.put("pay_order_id", pay_order_id);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Pay_order_coins_confirmResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new PayOrderConfirmParser();
    }
}
