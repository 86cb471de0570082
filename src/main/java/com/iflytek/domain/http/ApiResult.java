/*
 * Holds the status, desc and body of one API reply, and requestSuccess treats only status "0" as
 * success. The originating request sits in a transient field, so a serialized copy carries no
 * request reference.
 */
package com.iflytek.domain.http;

import com.iflytek.net.http.DataRequest;
import com.iflytek.network.core.HttpResponse2;

import java.io.Serializable;

/**
 * 接口应答：status、desc 与 body（JSON 对象文本）。结果会被序列化缓存，请求引用不随之保存
 */
public class ApiResult implements HttpResponse2, Serializable {

    public static final String STATUS_SUCCESS = "0";

    public String status;

    public String desc;

    public String body;

    private transient DataRequest httpRequest;

    public boolean requestSuccess() {
        // Comparing from the constant means a null status counts as failure instead of throwing.
        return STATUS_SUCCESS.equals(status);
    }

    public String getMessage() {
        return desc;
    }

    /**
     * 拷贝应答头（status、desc、body）
     */
    public void merge(ApiResult result) {
        status = result.status;
        desc = result.desc;
        body = result.body;
    }

    @Override
    public DataRequest getHttpRequest() {
        return httpRequest;
    }

    @Override
    public void setHttpRequest(DataRequest request) {
        httpRequest = request;
    }
}
