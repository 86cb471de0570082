/*
 * Subclasses set pageIndex and pageSize and call addPageParams into their own params when they
 * build a body. If a subclass does not override getRequestBody, the body holds only page_index and
 * page_size.
 */
package com.iflytek.domain.http;

import com.iflytek.network.core.OnRequestResponseListener;

/**
 * 子类写入 pageIndex（从 0 开始）与 pageSize，构建请求体时用 addPageParams 加入；
 * 只有分页参数的请求不必构建请求体
 */
public abstract class PagedRequest extends BodyRequest {

    public int pageIndex;

    public int pageSize;

    public PagedRequest(OnRequestResponseListener listener, String api) {
        super(listener, api);
    }

    @Override
    public String getRequestBody() {
        RequestParams params = new RequestParams();
        addPageParams(params);
        return new RequestBodyBuilder().build(params);
    }

    protected void addPageParams(RequestParams params) {
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
    }
}
