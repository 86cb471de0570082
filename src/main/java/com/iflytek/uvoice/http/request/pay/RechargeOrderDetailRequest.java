/*
 * Builds the recharge_order_detail request for one recharge order id and pairs it with
 * RechargeOrderDetailParser and Recharge_order_detailResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.RechargeOrderDetailParser;
import com.iflytek.uvoice.http.result.pay.Recharge_order_detailResult;

/**
 *     api       : recharge_order_detail
 * <pre>
 *     decrip    ：充值订单详情
 * </pre>
 */
public class RechargeOrderDetailRequest extends ApiRequest {

    public RechargeOrderDetailRequest(OnRequestResponseListener onRequestResponseListener, String recharge_order_id) {
        super(onRequestResponseListener, "recharge_order_detail", buildParams(recharge_order_id));
    }

    /**
     * The id is passed unchanged under recharge_order_id. Nothing here checks that it is non-null
     * or non-empty.
     */
    private static RequestParams buildParams(String recharge_order_id) {
        RequestParams params = new RequestParams();
        params.put("recharge_order_id", recharge_order_id);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Recharge_order_detailResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new RechargeOrderDetailParser();
    }
}
