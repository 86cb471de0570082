/*
 * Builds the recharge_order_gen request that creates a recharge order from a package template. It
 * sends template id, device id and payment platform, and parses through RechargeOrderGenParser
 * into Recharge_order_genResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.RechargeOrderGenParser;
import com.iflytek.uvoice.http.result.pay.Recharge_order_genResult;

/**
 *     api       : recharge_order_gen
 * <pre>
 *     decrip    ：按套餐生成充值订单
 * </pre>
 */
public class RechargeOrderGenRequest extends ApiRequest {

    // 支付平台 1 支付宝 2 微信
    public int payPlatform;

    /**
     * The platform is both sent to the server and kept in payPlatform, so code holding this
     * request can read it back after the response.
     */
    public RechargeOrderGenRequest(OnRequestResponseListener onRequestResponseListener, String template_id, String device_id, int pay_platform) {
        super(onRequestResponseListener, "recharge_order_gen", buildParams(template_id, device_id, pay_platform));
        this.payPlatform = pay_platform;
    }

    /**
     * The platform argument is sent under the key pay_type, not pay_platform.
     */
    private static RequestParams buildParams(String template_id, String device_id, int pay_platform) {
        RequestParams params = new RequestParams();
        params.put("template_id", template_id);
        params.put("device_id", device_id);
        params.put("pay_type", pay_platform);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Recharge_order_genResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new RechargeOrderGenParser();
    }
}
