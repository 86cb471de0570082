/*
 * Builds the parameterless recharge_order_total_coins request for the coin balance, read through
 * RechargeTotalCoinsParser into Recharge_order_total_coinsResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.RechargeTotalCoinsParser;
import com.iflytek.uvoice.http.result.pay.Recharge_order_total_coinsResult;

/**
 *     api       : recharge_order_total_coins
 * <pre>
 *     decrip    ：声币余额
 * </pre>
 */
public class CoinsRequest extends ApiRequest {

    public CoinsRequest(OnRequestResponseListener onRequestResponseListener) {
        // Null params means this request sends no arguments of its own.
        super(onRequestResponseListener, "recharge_order_total_coins", null);
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Recharge_order_total_coinsResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new RechargeTotalCoinsParser();
    }
}
