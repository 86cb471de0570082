/*
 * Requests the price list of one speaker through speaker_price_list. It extends PagedRequest, so
 * the constructor stores the speaker id and assigns the inherited page fields. getRequestBody puts
 * speaker_id and then adds the paging entries with addPageParams. The reply is a
 * Speaker_price_listResult filled by SpeakerPriceListParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.PagedRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.SpeakerPriceListParser;
import com.iflytek.uvoice.http.result.Speaker_price_listResult;

/**
 * *     api       : speaker_price_list
 * <pre>
 *     decrip    ：发音人价格列表
 * </pre>
 */
public class SpeakerPriceListRequest extends PagedRequest {

    /**
     * 构造函数
     */
    public SpeakerPriceListRequest(OnRequestResponseListener onRequestResponseListener ,
                                   String speaker_id ,int page_index, int page_size) {

        super(onRequestResponseListener, "speaker_price_list");
        this.speakerId = speaker_id;
        // pageIndex and pageSize are inherited fields, assigned here because super takes only the
        // listener and the api name.
        this.pageIndex = page_index;
        this.pageSize = page_size;
    }

    // 发音人id
    private String speakerId;

    @Override
    public String getRequestBody() {
        RequestParams params = new RequestParams();
        params.put("speaker_id", speakerId);
        // The paging entries are added by the inherited addPageParams after speaker_id, when the
        // body is built.
        addPageParams(params);
        return new RequestBodyBuilder().build(params);
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Speaker_price_listResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new SpeakerPriceListParser();
    }
}
