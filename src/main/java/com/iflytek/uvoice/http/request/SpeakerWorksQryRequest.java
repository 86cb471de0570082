/*
 * Pages through one speaker's works with speaker_works_qry. speaker_no becomes the params. The
 * page index, page size and need_rows_total flag go to ApiListRequest. The reply is a
 * SpeakerWorksQryResult filled by SpeakerWorksParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiListRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.SpeakerWorksParser;
import com.iflytek.uvoice.http.result.SpeakerWorksQryResult;

/**
 * *     api       : speaker_works_qry
 * <pre>
 *     decrip    ：发音人作品查询
 * </pre>
 */
public class SpeakerWorksQryRequest extends ApiListRequest {

    /**
     * 构造函数
     */
    public SpeakerWorksQryRequest(OnRequestResponseListener onRequestResponseListener ,
                                  int page_index, int page_size, boolean need_rows_total ,String speaker_no ) {

        // The constructor takes the paging arguments before speaker_no, which is the reverse of
        // SpeakersQryRequest, so callers must mind the order.
        super(onRequestResponseListener, "speaker_works_qry",
                page_index, page_size, need_rows_total,
                buildParams( speaker_no  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String speaker_no  ) {
        RequestParams params = new RequestParams();
    	// The number is put as given, with no default for null.
    	params.put("speaker_no", speaker_no );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new SpeakerWorksQryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new SpeakerWorksParser();
    }
}
