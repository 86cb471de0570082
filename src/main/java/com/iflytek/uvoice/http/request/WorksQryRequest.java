package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.WorksParser;
import com.iflytek.uvoice.http.result.WorksQryResult;

/**
 *     api       : works_qry
 * <pre>
 *     decrip    ：作品查询
 * </pre>
 */
public class WorksQryRequest extends ApiRequest {

    public WorksQryRequest(OnRequestResponseListener onRequestResponseListener, String works_id) {
        super(onRequestResponseListener, "works_qry", buildParams(works_id));
    }

    private static RequestParams buildParams(String works_id) {
        RequestParams params = new RequestParams();
        params.put("works_id", works_id);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new WorksQryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new WorksParser();
    }
}
