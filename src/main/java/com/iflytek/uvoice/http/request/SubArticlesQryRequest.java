/*
 * Pages through articles from subscribed accounts with sub_articles_qry. qry_mode and the list of
 * account ids become the params. The page index and page size go to ApiListRequest, with
 * need_rows_total fixed at false. The reply is an ArticleResult filled by ArticleListParser.
 */
package com.iflytek.uvoice.http.request;

import com.alibaba.fastjson.JSONArray;
import com.iflytek.domain.http.ApiListRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.ArticleListParser;
import com.iflytek.uvoice.http.result.ArticleResult;

import java.util.List;

/**
 * *     api       : sub_articles_qry
 * <pre>
 *     decrip    ：已订阅文章列表查询
 * </pre>
 */
public class SubArticlesQryRequest extends ApiListRequest {

    /**
     * 构造函数
     */
    public SubArticlesQryRequest(OnRequestResponseListener onRequestResponseListener ,
                                 int page_index, int page_size, int qry_mode ,List<String> account_ids ) {

        super(onRequestResponseListener, "sub_articles_qry",
                page_index, page_size, false,
                buildParams( qry_mode  , account_ids  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams(int qry_mode, List<String> account_ids) {
        RequestParams params = new RequestParams();

        // qry_mode is sent as its decimal string, so 0 becomes "0".
        params.put("qry_mode", String.valueOf( qry_mode ));

        // The ids are copied into a JSONArray, so the value is stored as an array; for example,
        // ids a and b become ["a","b"]. A null list throws NullPointerException in addAll, while
        // an empty list stores an empty array.
        JSONArray arry = new JSONArray();
        arry.addAll(account_ids);
        params.put("account_ids", arry);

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
