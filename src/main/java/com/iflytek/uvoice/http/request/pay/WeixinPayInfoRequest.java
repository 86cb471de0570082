/*
 * Builds the app_weixin_pry_info request for an order id and pay mode. It parses through
 * AppWeiXinPayInfoParser into App_weixin_pry_infoResult, whose isValid check tells whether the
 * prepay order exists yet.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.AppWeiXinPayInfoParser;
import com.iflytek.uvoice.http.result.pay.App_weixin_pry_infoResult;

/**
 *     api       : app_weixin_pry_info
 * <pre>
 *     decrip    ：微信支付参数，轮询到预支付单生成
 * </pre>
 */
public class WeixinPayInfoRequest extends ApiRequest {

    public WeixinPayInfoRequest(OnRequestResponseListener onRequestResponseListener, String order_id, int pay_mode) {
        super(onRequestResponseListener, "app_weixin_pry_info", buildParams(order_id, pay_mode));
    }

    /**
     * order_id and pay_mode are sent as given. Repeating the request is how a caller waits for the
     * prepay order.
     */
    private static RequestParams buildParams(String order_id, int pay_mode) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("pay_mode", pay_mode);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new App_weixin_pry_infoResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new AppWeiXinPayInfoParser();
    }
}
