/*
 * Requests background music by category through bgmusics_qry. The category_id goes into
 * RequestParams, and the page index, page size and need_rows_total flag are passed separately to
 * ApiListRequest. The reply is a Bgmusics_qry_by_categResult filled by BgMusicsParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiListRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.BgMusicsParser;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;

/**
 * *     api       : bgmusics_qry
 * <pre>
 *     decrip    ：背景音乐查询
 * </pre>
 */
public class BgmusicsQryByCategRequest extends ApiListRequest {

    /**
     * 构造函数
     */
    public BgmusicsQryByCategRequest(OnRequestResponseListener onRequestResponseListener ,
                                     String category_id ,int page_index, int page_size, boolean need_rows_total) {

        // The paging values are not placed in params here; ApiListRequest receives them as
        // separate arguments.
        super(onRequestResponseListener, "bgmusics_qry", page_index, page_size, need_rows_total, buildParams( category_id  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String category_id  ) {
        RequestParams params = new RequestParams();
    	// category_id is the only endpoint-specific parameter, and it is put exactly as given.
    	params.put("category_id", category_id );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Bgmusics_qry_by_categResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new BgMusicsParser();
    }
}
