/*
 * Queries public account groups through pub_accounts_qry, sending no endpoint-specific parameters.
 * The reply is a PublicAccountGroupResult filled by PublicAccountGroupsParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.PublicAccountGroupsParser;
import com.iflytek.uvoice.http.result.PublicAccountGroupResult;

/**
 * *     api       : pub_accounts_qry
 * <pre>
 *     decrip    ：公众号查询
 * </pre>
 */
public class PubAccountsQryRequest extends ApiRequest {

    /**
     * 构造函数
     */
    public PubAccountsQryRequest(OnRequestResponseListener onRequestResponseListener  ) {

        // null stands where RequestParams would go, because this query takes no arguments of its
        // own.
        super(onRequestResponseListener, "pub_accounts_qry", null);
    }

    @Override
    public HttpResponse2 createResponse() {
        return new PublicAccountGroupResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new PublicAccountGroupsParser();
    }
}
