package com.iflytek.network.core;

import com.iflytek.net.http.DataRequest;

/**
 * 请求的应答：监听器收到的对象，记着发出它的请求
 */
public interface HttpResponse2 {

    DataRequest getHttpRequest();

    void setHttpRequest(DataRequest request);
}
