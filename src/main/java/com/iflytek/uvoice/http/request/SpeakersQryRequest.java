/*
 * Pages through speakers with speakers_qry, filtered by speaker type and category id. Both filters
 * become the params, and the page index, page size and need_rows_total flag go to ApiListRequest.
 * The reply is a SpeakersQryByCategResult filled by SpeakersParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiListRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.SpeakersParser;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;

/**
 * *     api       : speakers_qry
 * <pre>
 *     decrip    ：发音人查询
 * </pre>
 */
public class SpeakersQryRequest extends ApiListRequest {

    /**
     * 构造函数
     */
    public SpeakersQryRequest(OnRequestResponseListener onRequestResponseListener ,
                              String speaker_type ,String category_id ,int page_index, int page_size, boolean need_rows_total) {

        // Both filters are packed statically inside the super call, so they cannot change after
        // construction.
        super(onRequestResponseListener, "speakers_qry", page_index, page_size, need_rows_total, buildParams( speaker_type  , category_id  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String speaker_type  ,String category_id  ) {
        RequestParams params = new RequestParams();
    	// Both filters are put as given. This method does not drop or replace null values.
    	params.put("speaker_type", speaker_type );
		params.put("category_id", category_id );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new SpeakersQryByCategResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new SpeakersParser();
    }
}
