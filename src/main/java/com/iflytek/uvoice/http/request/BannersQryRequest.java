package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.BodyRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.BannersParser;
import com.iflytek.uvoice.http.result.Banners_qryResult;

/**
 * *     api       : banners_qry
 * <pre>
 *     decrip    ：app 查询 banners
 * </pre>
 */
public class BannersQryRequest extends BodyRequest {

    /**
     * 构造函数
     */
    public BannersQryRequest(OnRequestResponseListener onRequestResponseListener ,
                             int prog_no ) {

        // As a BodyRequest, no params go to the superclass. prog_no is kept in a field and encoded
        // only when getRequestBody runs.
        super(onRequestResponseListener, "banners_qry");
        this.progNo = prog_no;
    }

    // 节目编号
    private int progNo;

    @Override
    public String getRequestBody() {
        RequestParams params = new RequestParams();
        // progNo is put as an int, while other requests convert their numbers with String.valueOf
        // first.
        params.put("prog_no", progNo);
        return new RequestBodyBuilder().build(params);
    }

    @Override
    public HttpResponse2 createResponse() {
        // Banners_qryResult and BannersParser must stay paired.
        return new Banners_qryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new BannersParser();
    }
}
