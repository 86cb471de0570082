/*
 * Each body build writes the current pageIndex, pageSize and rows-total flag into the shared
 * params object, replacing the values from any earlier build, before ApiRequest serializes it.
 * Changing pageIndex between sends therefore fetches another page with the same other params.
 */
package com.iflytek.domain.http;

import com.iflytek.network.core.OnRequestResponseListener;

/**
 * 分页查询：在参数里加上 page_index（从 0 开始）、page_size 与 need_rows_total（"1"/"0"）
 */
public abstract class ApiListRequest extends ApiRequest {

    public int pageIndex;

    public int pageSize;

    private final boolean needRowsTotal;

    public ApiListRequest(OnRequestResponseListener listener, String api, int page_index, int page_size,
                          boolean need_rows_total, RequestParams params) {
        // A null params becomes an empty RequestParams, so getRequestBody always has a map to put
        // the page keys into.
        super(listener, api, params != null ? params : new RequestParams());
        this.pageIndex = page_index;
        this.pageSize = page_size;
        this.needRowsTotal = need_rows_total;
    }

    @Override
    public String getRequestBody() {
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("need_rows_total", needRowsTotal ? "1" : "0");
        return super.getRequestBody();
    }
}
