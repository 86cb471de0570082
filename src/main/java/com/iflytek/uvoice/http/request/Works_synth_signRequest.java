/*
 * Builds the works_synth_sign request from a precomputed text digest and pairs it with
 * WorksSynthSignParser and Works_synth_signResult.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.WorksSynthSignParser;
import com.iflytek.uvoice.http.result.Works_synth_signResult;

/**
 *     api       : works_synth_sign
 * <pre>
 *     decrip    ：合成签名：文本（GBK）的 MD5
 * </pre>
 */
public class Works_synth_signRequest extends ApiRequest {

    public Works_synth_signRequest(OnRequestResponseListener onRequestResponseListener, String text_md5) {
        super(onRequestResponseListener, "works_synth_sign", buildParams(text_md5));
    }

    /**
     * The digest is passed through unchanged under text_md5, so the caller must hash the text in
     * the expected encoding first.
     */
    private static RequestParams buildParams(String text_md5) {
        RequestParams params = new RequestParams();
        params.put("text_md5", text_md5);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Works_synth_signResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new WorksSynthSignParser();
    }
}
