/*
 * Queries article_works_qry for the works of one article. The only parameter, article_id, is
 * packed by a static helper and handed to ApiRequest at construction. The reply is an
 * Article_works_qryResult filled by ArticleWorksParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.ArticleWorksParser;
import com.iflytek.uvoice.http.result.Article_works_qryResult;

/**
 * *     api       : article_works_qry
 * <pre>
 *     decrip    ：文章作品查询
 * </pre>
 */
public class ArticleWorksQryRequest extends ApiRequest {

    /**
     * 构造函数
     */
    public ArticleWorksQryRequest(OnRequestResponseListener onRequestResponseListener ,
                                  String article_id ) {

        // The params are fixed once, at construction, because they are passed into super rather
        // than kept in a field.
        super(onRequestResponseListener, "article_works_qry", buildParams( article_id  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String article_id  ) {
        RequestParams params = new RequestParams();
    	params.put("article_id", article_id );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Article_works_qryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        // The parser returned here must match the result type from createResponse.
        return new ArticleWorksParser();
    }
}
