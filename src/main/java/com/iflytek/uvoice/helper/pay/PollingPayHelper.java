/*
 * Repeats a request built by the subclass until checkResult accepts a response, waiting
 * intervalMillis between attempts and giving up after maxRetries attempts. start resets the count
 * and sends the first request. Each response either ends polling through the listener or schedules
 * the next send through PollingHandler. stop cancels both the request in flight and any pending
 * send.
 */
package com.iflytek.uvoice.helper.pay;

import android.content.Context;
import android.os.Handler;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;

/**
 * 轮询工具类
 */
public abstract class PollingPayHelper implements OnRequestResponseListener {

    public interface Listener {
        void onProgress(int curNum, int totalNum);

        void onResult(ApiResult apiResult, PollingPayHelper pollingPayHelper);

        void onNetworkError(PollingPayHelper pollingPayHelper);

        void onTimeout(PollingPayHelper pollingPayHelper);
    }

    protected BaseRequest request;
    protected PollingPayHelper.Listener listener;

    private Context context;
    private int retryCount;

    /**
     * The handler takes the constructing thread's Looper, so the helper must be built on a thread
     * that has one, and retries run on that thread.
     */
    private Handler handler = new PollingHandler(this);

    protected int intervalMillis = 2000;
    private int maxRetries = 20;

    final void startRequest() {
        request = createRequest();
        request.send(context);
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void scheduleRetry() {
        // With the default of 20: after the first request fails, retryCount becomes 1; after the
        // twentieth it reaches 20 and onTimeout fires. So at most 20 requests are sent, 2000 ms
        // apart.
        if (++retryCount >= maxRetries) {
            if (listener != null) {
                listener.onTimeout(this);
            }
            return;
        }
        handler.sendEmptyMessageDelayed(0, intervalMillis);
    }

    /**
     * 由子类实现，用于创建请求实例
     */
    public abstract BaseRequest createRequest();

    /**
     * 设置最大请求次数，大于0有效
     */
    public void setMaxRetries(int maxRetries) {
        if (maxRetries > 0) {
            this.maxRetries = maxRetries;
        }
    }

    public void start(Context context, PollingPayHelper.Listener listener) {
        this.context = context;
        this.listener = listener;
        retryCount = 0;
        startRequest();
    }

    /**
     * 由子类实现，用于检测返回结果为是否是有效结果
     */
    public abstract boolean checkResult(ApiResult apiResult);

    public void stop() {
        cancelRequest();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errorCode) {
        cancelRequest();
        // 1: 网络异常, 2: 请求超时
        if (errorCode == 1) {
            if (listener != null) {
                listener.onNetworkError(this);
            }
        } else if (errorCode == 2) {
            if (listener != null) {
                listener.onTimeout(this);
            }
        } else {
            ApiResult result = (ApiResult) response;
            if (result.requestSuccess()) {
                if (!checkResult(result)) {
                    scheduleRetry();
                }
            } else {
                scheduleRetry();
            }
        }
    }
}
