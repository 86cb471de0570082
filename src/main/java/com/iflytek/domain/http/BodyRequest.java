/*
 * Adds nothing to BaseRequest; subclasses build the body from their own fields in getRequestBody.
 */
package com.iflytek.domain.http;

import com.iflytek.network.core.OnRequestResponseListener;

/**
 * 请求体由子类在发送时用自己的字段构建的接口请求
 */
public abstract class BodyRequest extends BaseRequest {

    public BodyRequest(OnRequestResponseListener listener, String api) {
        super(listener, api);
    }
}
