/*
 * Looks up a speaker by speaker_no through speaker_qry. The number is packed into RequestParams at
 * construction and sent with the request. The reply is a SpeakerQryResult filled by SpeakerParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.SpeakerParser;
import com.iflytek.uvoice.http.result.SpeakerQryResult;

/**
 * *     api       : speaker_qry
 * <pre>
 *     decrip    ：发音人查询
 * </pre>
 */
public class SpeakerQryRequest extends ApiRequest {

    /**
     * 构造函数
     */
    public SpeakerQryRequest(OnRequestResponseListener onRequestResponseListener ,
                             String speaker_no ) {

        // buildParams is static because it runs as an argument to super, before any instance field
        // exists.
        super(onRequestResponseListener, "speaker_qry", buildParams( speaker_no  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String speaker_no  ) {
        RequestParams params = new RequestParams();
    	// speaker_no is the only parameter, and it is put unchanged.
    	params.put("speaker_no", speaker_no );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new SpeakerQryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new SpeakerParser();
    }
}
