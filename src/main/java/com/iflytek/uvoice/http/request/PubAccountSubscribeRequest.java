package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BodyRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;

/**
 * *     api       : pub_account_subscribe
 * <pre>
 *     decrip    ：公众号订阅
 * </pre>
 */
public class PubAccountSubscribeRequest extends BodyRequest {

    /**
     * 构造函数
     */
    public PubAccountSubscribeRequest(OnRequestResponseListener onRequestResponseListener ,
                                      String account_id ,String user_id) {

        // As a BodyRequest, no params go to the superclass. Both ids are kept in fields and
        // encoded only when getRequestBody runs.
        super(onRequestResponseListener, "pub_account_subscribe");
        this.accountId = account_id;
        this.userId = user_id;
    }

    // 公众号id
    private String accountId;
    // 用户id
    private String userId;

    @Override
    public String getRequestBody() {
        RequestParams params = new RequestParams();
        // Both ids are put as given, even when null.
        params.put("account_id", accountId);
        params.put("user_id", userId);
        return new RequestBodyBuilder().build(params);
    }

    @Override
    public HttpResponse2 createResponse() {
        // A plain ApiResult read by the base ResultParser is all this request produces, so only
        // what that parser fills is available.
        return new ApiResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new ResultParser();
    }
}
