/*
 * Gives PayTask its payment request: each getRequest call builds a new AlipayRequest whose order
 * info is the order number the server returned.
 */
package com.iflytek.uvoice.helper.pay;

import com.iflytek.pay.core.PayRequest;
import com.iflytek.pay.core.PayTask;
import com.iflytek.pay.core.alipay.request.AlipayRequest;

class AlipayRequestProvider implements PayTask.RequestProvider {

    final AlipayPayHelper ctx;
    final String orderId;

    AlipayRequestProvider(AlipayPayHelper ctx, String orderId) {
        this.ctx = ctx;
        this.orderId = orderId;
    }

    @Override
    public PayRequest getRequest() {

        return createRequest();

    }
    public AlipayRequest createRequest(){
        AlipayRequest request = new AlipayRequest();
        // The order number is passed as the order info unchanged.
        request.setOrderInfo(orderId);
        return request;
    }
}
