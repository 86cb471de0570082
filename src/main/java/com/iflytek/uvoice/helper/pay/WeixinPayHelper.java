/*
 * Runs a WeChat payment. pay sends a prepay request for the order; once the server accepts it, a
 * WeixinPollingHelper polls the payment info until it is valid. This helper listens to both the
 * prepay response and the poller, and turns every outcome into either onPaySuccess or onError with
 * a message. cancelPay stops whichever step is running.
 */
package com.iflytek.uvoice.helper.pay;

import android.content.Context;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.fastlisten.R;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.http.request.pay.WeixinPrepayRequest;
import com.iflytek.uvoice.http.result.pay.App_weixin_pry_infoResult;

/**
 * 微信支付相关工具类
 */
public class WeixinPayHelper implements OnRequestResponseListener, PollingPayHelper.Listener {

    public interface Listener {
        void onPaySuccess(App_weixin_pry_infoResult result);

        void onError(String message);
    }

    /**
     * Holds the prepay request in flight. It is cleared when a response is handled or the payment
     * is cancelled, which is how late responses are told apart.
     */
    private WeixinPrepayRequest request;
    private Listener listener;

    private Context context;

    private String orderId;
    private int payMode;
    private WeixinPollingHelper pollingHelper;

    private void requestPrepay(Context context, String orderId, int prepayType, int mode) {
        request = new WeixinPrepayRequest(this, orderId, prepayType, mode);
        request.send(context);
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void startPolling() {
        // Stopping any earlier poller first means only one poll runs per helper; the new poller
        // copies orderId and payMode as they are now.
        stopPolling();
        pollingHelper = new WeixinPollingHelper();
        pollingHelper.orderId = this.orderId;
        pollingHelper.payMode = this.payMode;
        pollingHelper.start(context, this);
    }

    private void stopPolling() {
        if (pollingHelper != null) {
            pollingHelper.stop();
            pollingHelper = null;
        }
    }

    public void cancelPay() {
        cancelRequest();
        stopPolling();
    }

    public void pay(Context context, String orderId, int prepayType, int mode, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.orderId = orderId;
        this.payMode = mode;
        requestPrepay(context, orderId, prepayType, mode);
    }

    @Override
    public void onProgress(int curNum, int totalNum) {

    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errorCode) {
        // A response whose request is not the current one is ignored, for example one that arrives
        // after cancelPay or after a newer pay call has replaced the request.
        if (response.getHttpRequest() != request) {

            // 不是响应的当前请求
            return;
        }
        handleResponse(response, errorCode);
    }

    private void handleResponse(HttpResponse2 response, int errorCode) {
        cancelRequest();
        // 1: 网络异常, 2: 请求超时
        if (errorCode == 1) {
            if (listener != null) {
                listener.onError(context.getString(R.string.network_exception_retry_later));
            }
        } else if (errorCode == 2) {
            if (listener != null) {
                listener.onError(context.getString(R.string.network_timeout));
            }
        } else {
            ApiResult apiResult = (ApiResult) response;
            if (apiResult.requestSuccess()) {
                // A successful prepay does not finish the payment; the outcome waits for polling.
                startPolling();
            } else {
                if (listener != null) {
                    listener.onError(apiResult.getMessage());
                }
            }
        }
    }

    @Override
    public void onResult(ApiResult apiResult, PollingPayHelper pollingPayHelper) {
        // Polling is stopped before the listener runs. The cast holds because the only poller
        // started here is a WeixinPollingHelper, which reports its own App_weixin_pry_infoResult.
        stopPolling();
        if (listener != null) {
            listener.onPaySuccess((App_weixin_pry_infoResult) apiResult);
        }
    }

    @Override
    public void onNetworkError(PollingPayHelper pollingPayHelper) {
        stopPolling();
        if (listener != null) {
            listener.onError(context.getString(R.string.network_exception_retry_later));
        }
    }

    @Override
    public void onTimeout(PollingPayHelper pollingPayHelper) {
        stopPolling();
        if (listener != null) {
            listener.onError(context.getString(R.string.network_timeout));
        }
    }
}
