package com.iflytek.pay.core.alipay;

import android.app.Activity;

import com.iflytek.pay.core.PayResult;
import com.iflytek.pay.core.PayTask;
import com.iflytek.pay.core.alipay.request.AlipayRequest;

/**
 * Stand-in for the maker's pay core (com.iflytek.pay.core) over the Alipay app, which no registry
 * serves. Billing is not rebuilt: it keeps the request (lastRequest, so a run can read the order
 * string handed over) and answers CANCEL, as when the user leaves Alipay without paying.
 */
public class AlipayProxy implements PayTask.Proxy<AlipayRequest> {

    /** The request handed over last. */
    public static volatile AlipayRequest lastRequest;

    public AlipayProxy(Activity activity) {
    }

    @Override
    public PayResult<AlipayRequest> pay(AlipayRequest request) {
        lastRequest = request;
        return new PayResult<AlipayRequest>(request, PayResult.Status.CANCEL);
    }
}
