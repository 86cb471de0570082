/*
 * Maps PayTask result statuses onto the helper's PayFlowBase.Listener, reading the listener field
 * when the result arrives rather than when this object was built.
 */
package com.iflytek.uvoice.helper.pay;

import com.iflytek.pay.core.PayResult;
import com.iflytek.pay.core.PayTask;
import com.iflytek.pay.core.alipay.request.AlipayRequest;

class AlipayResultListener implements PayTask.ResultListener<AlipayRequest> {

    final AlipayPayHelper ctx;

    AlipayResultListener(AlipayPayHelper ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onResult(PayResult<AlipayRequest> result) {
        switch (result.getStatus()) {
            case SUCCESS:
                if (ctx.listener != null) {
                    ctx.listener.onSuccess();
                }
                break;

            case CANCEL:
                if (ctx.listener != null) {
                    ctx.listener.onCancel();
                }
                break;

            case FAILED:
                if (ctx.listener != null) {
                    ctx.listener.onFailure();
                }
                break;

            // Any status other than these three reaches no listener method.
            default:
                break;
        }
    }
}
