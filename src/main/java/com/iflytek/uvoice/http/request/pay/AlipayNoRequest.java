/*
 * Builds the app_alipay_no request that asks for an Alipay order string. It sends the account id,
 * package, subject, mode and product body, and parses the reply through AppAlipayNoParser into
 * App_alipay_noResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.AppAlipayNoParser;
import com.iflytek.uvoice.http.result.pay.App_alipay_noResult;

/**
 *     api       : app_alipay_no
 * <pre>
 *     decrip    ：支付宝订单串，mode 1 充值 2 作品订单
 * </pre>
 */
public class AlipayNoRequest extends ApiRequest {

    public AlipayNoRequest(OnRequestResponseListener onRequestResponseListener, String account_id, String account_meal, String account_subject, int mode, String product_body) {
        super(onRequestResponseListener, "app_alipay_no", buildParams(account_id, account_meal, account_subject, mode, product_body));
    }

    /**
     * Five parameters are put under keys identical to the argument names. None are checked for
     * null or range.
     */
    private static RequestParams buildParams(String account_id, String account_meal, String account_subject, int mode, String product_body) {
        RequestParams params = new RequestParams();
        params.put("account_id", account_id);
        params.put("account_meal", account_meal);
        params.put("account_subject", account_subject);
        // mode is forwarded unchecked, so a value outside the documented 1 or 2 still reaches the
        // server.
        params.put("mode", mode);
        params.put("product_body", product_body);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new App_alipay_noResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new AppAlipayNoParser();
    }
}
