/*
 * Pages through one public account's articles with pub_account_articles_qry. qry_mode and
 * account_id become the params. The page index and page size go to ApiListRequest, and the
 * rows-total flag is fixed at false. The reply is an ArticleResult filled by ArticleListParser.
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
 * *     api       : pub_account_articles_qry
 * <pre>
 *     decrip    ：公众号文章分页
 * </pre>
 */
public class PubAccountArticlesQryRequest extends ApiListRequest {

    /**
     * 构造函数
     */
    public PubAccountArticlesQryRequest(OnRequestResponseListener onRequestResponseListener ,
                                        int page_index, int page_size, int qry_mode ,String account_id ) {

        // need_rows_total is always false here; the caller cannot request it.
        super(onRequestResponseListener, "pub_account_articles_qry",
                page_index, page_size, false,
                buildParams( qry_mode  , account_id  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( int qry_mode  ,String account_id  ) {
        RequestParams params = new RequestParams();
    	// qry_mode is sent as its decimal string, so 2 becomes "2".
    	params.put("qry_mode", String.valueOf( qry_mode ));
		params.put("account_id", account_id );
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
