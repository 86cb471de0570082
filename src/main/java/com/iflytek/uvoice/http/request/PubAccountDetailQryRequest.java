/*
 * Fetches the details of one public account through pub_account_detail_qry. The account_id is
 * packed into RequestParams and passed to ApiRequest at construction. The reply is a
 * Pub_account_detail_qryResult filled by PubAccountDetailParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.PubAccountDetailParser;
import com.iflytek.uvoice.http.result.Pub_account_detail_qryResult;

/**
 * *     api       : pub_account_detail_qry
 * <pre>
 *     decrip    ：公众号详细信息查询
 * </pre>
 */
public class PubAccountDetailQryRequest extends ApiRequest {

    /**
     * 构造函数
     */
    public PubAccountDetailQryRequest(OnRequestResponseListener onRequestResponseListener ,
                                      String account_id ) {

        // The params are built statically inside the super call, so they are fixed for the
        // lifetime of this request.
        super(onRequestResponseListener, "pub_account_detail_qry", buildParams( account_id  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String account_id  ) {
        RequestParams params = new RequestParams();
    	// account_id is the only parameter, and it is put without any check.
    	params.put("account_id", account_id );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Pub_account_detail_qryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new PubAccountDetailParser();
    }
}
