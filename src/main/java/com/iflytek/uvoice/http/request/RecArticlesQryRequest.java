/*
 * Pages through recommended articles with rec_articles_qry. qry_mode is the only endpoint-specific
 * parameter. The page index and page size go to ApiListRequest, with need_rows_total fixed at
 * false. The reply is an ArticleResult filled by ArticleListParser, the same pair used by the
 * other article list requests.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiListRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.ArticleListParser;
import com.iflytek.uvoice.http.result.ArticleResult;

/**
 * *     api       : rec_articles_qry
 * <pre>
 *     decrip    ：文章列表查询
 * </pre>
 */
public class RecArticlesQryRequest extends ApiListRequest {

    /**
     * 构造函数
     */
    public RecArticlesQryRequest(OnRequestResponseListener onRequestResponseListener ,
                                 int page_index, int page_size, int qry_mode ) {

        // Unlike the music and speaker list requests, the rows-total flag is hard-coded to false.
        super(onRequestResponseListener, "rec_articles_qry",
                page_index, page_size, false,
                buildParams( qry_mode  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( int qry_mode  ) {
        RequestParams params = new RequestParams();
    	// The int is stored as its decimal string; for example, 1 becomes "1".
    	params.put("qry_mode", String.valueOf( qry_mode ));
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new ArticleResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new ArticleListParser();
    }
}
