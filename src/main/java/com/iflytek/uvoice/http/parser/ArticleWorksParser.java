/*
 * Turns a raw response into an article-works result. parseResponse fills a plain ApiResult first.
 * A non-empty body is then bound by fastjson onto the result class, and merge lays the base
 * response fields onto that bound object.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSON;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.Article_works_qryResult;

import java.io.IOException;

public class ArticleWorksParser extends ResultParser {
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        ApiResult base = new ApiResult();
        parseResponse(base,rawResult);
        Article_works_qryResult  o=null;
        if (StringUtils.isNotEmpty(base.body)) {
            // Binding goes by matching key and field names, and body text that is not JSON throws
            // before merge is reached.
            o= JSON.parseObject(base.body,Article_works_qryResult.class);
            o.merge(base);
        }
        // An empty body gives a new result holding the parsed response fields rather than null.
        if (o == null) {
            o = new Article_works_qryResult();
            o.merge(base);
        }
        return o;
    }
}
