package com.iflytek.network.core;

/**
 * 请求应答监听，在主线程回调一次。code: 0 成功收到并解析, 1 网络异常, 2 请求超时
 */
public interface OnRequestResponseListener {

    void onRequestResponse(HttpResponse2 response, int code);
}
