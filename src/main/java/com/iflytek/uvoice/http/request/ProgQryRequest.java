/*
 * Queries programs through prog_qry with no endpoint-specific parameters. The reply is a
 * ProgQryResult filled by ProgsParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.ProgsParser;
import com.iflytek.uvoice.http.result.ProgQryResult;

/**
 * *     api       : prog_qry
 * <pre>
 *     decrip    ：节目查询
 * </pre>
 */
public class ProgQryRequest extends ApiRequest {

    /**
     * 构造函数
     */
    public ProgQryRequest(OnRequestResponseListener onRequestResponseListener  ) {

        // null is passed in place of a RequestParams object, because this constructor takes
        // nothing to send.
        super(onRequestResponseListener, "prog_qry", null);
    }

    @Override
    public HttpResponse2 createResponse() {
        return new ProgQryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new ProgsParser();
    }
}
