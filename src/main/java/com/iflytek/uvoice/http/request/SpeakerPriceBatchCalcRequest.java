/*
 * Builds the body for a batch speaker price calculation. getRequestBody puts the content and a
 * fixed page of size 50 at index 0, then RequestBodyBuilder.buildWithList adds the speakerIds list
 * under the key speaker_ids. The reply is a Speaker_price_batch_calcResult filled by
 * SpeakerPriceBatchCalcParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.BodyRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.SpeakerPriceBatchCalcParser;
import com.iflytek.uvoice.http.result.Speaker_price_batch_calcResult;

import java.util.ArrayList;

public class SpeakerPriceBatchCalcRequest  extends BodyRequest{

    /**
     * Because the constructor is protected, only subclasses or classes in this package can create
     * one. It passes null for both the listener and the api name.
     */
    protected SpeakerPriceBatchCalcRequest() {
        super(null, null);
    }

    private ArrayList<String> speakerIds;
    private String content;


    @Override
    public String getRequestBody() {
        RequestParams params = new RequestParams();
        params.put("content", content);
        // page_size "50" and page_index "0" are constants, so every body asks for the same page.
        params.put("page_size", "50");
        params.put("page_index", "0");
        return new RequestBodyBuilder().buildWithList(params, speakerIds, "speaker_ids");
    }
    

    @Override
    public HttpResponse2 createResponse() {
        return new Speaker_price_batch_calcResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new SpeakerPriceBatchCalcParser();
    }

}
