/*
 * Runs an Alipay payment in two steps. First, pay sends a request for an order number while a
 * progress dialog is shown. Then, when onRequestResponse gets a valid number, it starts a PayTask
 * that uses the stored activity, builds the payment request from that number and passes the result
 * to the Listener. Any failure before the task starts is reported as onFailure.
 */
package com.iflytek.uvoice.helper.pay;

import android.app.Activity;

import com.iflytek.common.util.StringUtils;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.pay.core.PayTask;
import com.iflytek.pay.core.alipay.AlipayProxy;
import com.iflytek.pay.core.alipay.request.AlipayRequest;
import com.iflytek.uvoice.http.request.pay.AlipayNoRequest;
import com.iflytek.uvoice.http.result.pay.App_alipay_noResult;

/**
 * 支付宝支付工具类
 */
public class AlipayPayHelper extends PayFlowBase implements OnRequestResponseListener {

    private AlipayNoRequest orderRequest;

    private void startPolling(String orderId) {
        new PayTask<AlipayRequest>().execute(
                new AlipayProxy(activity),  // 获取代理
                new AlipayRequestProvider(this, orderId), // 获取HttpRequest
                new AlipayResultListener(this)); // 监听结果
    }


    private void cancelOrderRequest() {
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
    }

    public void pay(Activity activity,
                    String accountMeal,
                    String accountSubject,
                    String accountId,
                    int mode,
                    String productBody,
                    Listener listener) {
        this.activity = activity;
        this.listener = listener;

        orderRequest = new AlipayNoRequest(this, accountId, accountMeal, accountSubject, mode, productBody);

        orderRequest.send(activity);
        showProgress();
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errorCode) {
        dismissProgress();
        cancelOrderRequest();

        boolean requestSuccess = false;

        // 1: 网络异常, 2: 请求超时
        if (errorCode != 1 && errorCode != 2) {
            App_alipay_noResult appAlipayNo = (App_alipay_noResult) response;
            requestSuccess = appAlipayNo.requestSuccess()
                    && StringUtils.isNotEmpty(appAlipayNo.app_alipay_no);
            if (requestSuccess) {
                startPolling(appAlipayNo.app_alipay_no);
            }
        }

        // Once the task has started, success, cancel and failure come only through
        // AlipayResultListener, not from here.
        if (!requestSuccess && listener != null) {
            listener.onFailure();
        }
    }
}
