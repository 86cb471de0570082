/*
 * Queries article_detail_qry for one article. The article id is turned into RequestParams before
 * the superclass constructor receives it. The reply is created as an Article_detail_qryResult and
 * filled by ArticleDetailParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.ArticleDetailParser;
import com.iflytek.uvoice.http.result.Article_detail_qryResult;

/**
 * *     api       : article_detail_qry
 * <pre>
 *     decrip    ：文章详情查询
 * </pre>
 */
public class ArticleDetailQryRequest extends ApiRequest {

    /**
     * 构造函数
     */
    public ArticleDetailQryRequest(OnRequestResponseListener onRequestResponseListener ,
                                   String article_id ) {

        // buildParams must be static, because it runs inside the super call before any instance
        // field exists.
        super(onRequestResponseListener, "article_detail_qry", buildParams( article_id  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String article_id  ) {
        RequestParams params = new RequestParams();
    	// The id is put exactly as passed; no check or default is applied here.
    	params.put("article_id", article_id );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Article_detail_qryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new ArticleDetailParser();
    }
}
