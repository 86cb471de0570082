/*
 * Builds an ArticleResult from a raw response. parseResponse sets the response fields and body on
 * the result itself. A non-empty body is parsed once, and that single JSONObject serves both
 * parseListInfo and the articles loop, where each element becomes an Article.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.result.ArticleResult;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses an article list. It extends ResultParser so that parseListInfo also reads the
 * shared fields from the same body.
 */
public class ArticleListParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        ArticleResult result =new ArticleResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            parseListInfo(result,body);
            // A missing key or a JSON null under articles leaves result.articles as it was, while
            // an empty array still yields an empty list.
            if(body.containsKey("articles")){
                JSONArray jsa = body.getJSONArray("articles");
                if(jsa!=null){
                    result.articles = new ArrayList<Article>();
                    // The double cast lets for-each treat every element as a JSONObject, so each
                    // element must be a JSON object or the loop throws ClassCastException.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.articles.add(new Article(jo));
                    }
                }
            }
        }
        return result;
    }
}
