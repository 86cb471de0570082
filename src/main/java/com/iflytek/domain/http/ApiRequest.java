/*
 * The param object is the RequestParams given at construction, and RequestBodyBuilder serializes
 * it again on every body build.
 */
package com.iflytek.domain.http;

import com.iflytek.network.core.OnRequestResponseListener;

/**
 * 参数在构造时给出的接口请求；params 可以为 null
 */
public abstract class ApiRequest extends BaseRequest {

    protected final RequestParams params;

    public ApiRequest(OnRequestResponseListener listener, String api, RequestParams params) {
        super(listener, api);
        this.params = params;
    }

    @Override
    public String getRequestBody() {
        // A null params serializes to an empty object.
        return new RequestBodyBuilder().build(params);
    }
}
