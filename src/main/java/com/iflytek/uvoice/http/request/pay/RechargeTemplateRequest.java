/*
 * Builds the parameterless recharge_template_list request, read through RechargeTemplateListParser
 * into Recharge_template_listResult.
 */
package com.iflytek.uvoice.http.request.pay;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.pay.RechargeTemplateListParser;
import com.iflytek.uvoice.http.result.pay.Recharge_template_listResult;

/**
 *     api       : recharge_template_list
 * <pre>
 *     decrip    ：充值套餐
 * </pre>
 */
public class RechargeTemplateRequest extends ApiRequest {

    public RechargeTemplateRequest(OnRequestResponseListener onRequestResponseListener) {
        // Passing null params means no arguments are added for this call.
        super(onRequestResponseListener, "recharge_template_list", null);
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Recharge_template_listResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new RechargeTemplateListParser();
    }
}
