package com.iflytek.domain.http;

import com.iflytek.network.core.OnRequestResponseListener;

/**
 * 子类写入 pageIndex（从 0 开始）与 pageSize，构建请求体时用 addPageParams 加入
 */
public abstract class PagedRequest extends BodyRequest {

    public int pageIndex;

    public int pageSize;

    public PagedRequest(OnRequestResponseListener listener, String api) {
        super(listener, api);
    }

    protected void addPageParams(RequestParams params) {
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
    }
}
