/*
 * Builds the pay_order_detail request for one work order id and pairs it with PayOrderDetailParser
 * and Pay_order_detailResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.PayOrderDetailParser;
import com.iflytek.uvoice.http.result.pay.Pay_order_detailResult;

/**
 *     api       : pay_order_detail
 * <pre>
 *     decrip    ：作品订单详情
 * </pre>
 */
public class PayOrderDetailRequest extends ApiRequest {

    public PayOrderDetailRequest(OnRequestResponseListener onRequestResponseListener, String pay_order_id) {
        super(onRequestResponseListener, "pay_order_detail", buildParams(pay_order_id));
    }

    /**
     * The id is sent unchanged under pay_order_id, with no null or empty check.
     */
    private static RequestParams buildParams(String pay_order_id) {
        RequestParams params = new RequestParams();
        params.put("pay_order_id", pay_order_id);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Pay_order_detailResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new PayOrderDetailParser();
    }
}
