/*
 * Queries categories through category_qry, using a category type and a parent category id. Both
 * are packed into RequestParams before the superclass constructor stores them. The reply is a
 * CategoryQryResult filled by CategoriesParser.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.CategoriesParser;
import com.iflytek.uvoice.http.result.CategoryQryResult;

/**
 * *     api       : category_qry
 * <pre>
 *     decrip    ：分类查询
 * </pre>
 */
public class CategoryQryRequest extends ApiRequest {

    /**
     * 构造函数
     */
    public CategoryQryRequest(OnRequestResponseListener onRequestResponseListener ,
                              String category_type ,String parent_category_id) {

        super(onRequestResponseListener, "category_qry", buildParams( category_type  , parent_category_id  ));
    }

    /**
     * 构造请求参数
     */
    private static RequestParams buildParams( String category_type  ,String parent_category_id  ) {
        RequestParams params = new RequestParams();
    	// Both values are put as strings exactly as passed; this method adds no checks or defaults
    	// for either one.
    	params.put("category_type", category_type );
		params.put("parent_category_id", parent_category_id );
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        // createResponse and createParser each return a fresh object on every call.
        return new CategoryQryResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new CategoriesParser();
    }
}
