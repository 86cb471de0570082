/*
 * Reads the categories array from a response body into a CategoryQryResult. parseResponse fills
 * the result and its body first, then each array element is wrapped in a Category, keeping array
 * order.
 */
package com.iflytek.uvoice.http.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.Category;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.CategoryQryResult;

import java.io.IOException;
import java.util.ArrayList;

public class CategoriesParser extends ResultParser{
    @Override
    public ApiResult parse(String rawResult) throws IOException {
        CategoryQryResult result =new CategoryQryResult();
        parseResponse(result,rawResult);
        if (StringUtils.isNotEmpty(result.body)) {
            JSONObject body = JSONObject.parseObject(result.body);
            // If the key is absent, or its value is JSON null, result.categories is left unset,
            // whereas an empty array still gives an empty list.
            if(body.containsKey("categories")){
                JSONArray jsa = body.getJSONArray("categories");
                if(jsa!=null){
                    result.categories = new ArrayList<Category>();
                    // Every element must be a JSON object, since the cast makes for-each cast each
                    // one to JSONObject.
                    for (JSONObject jo : (Iterable<JSONObject>) (Iterable) jsa) {
                        result.categories.add(new Category(jo));
                    }
                }
            }
        }
        return result;
    }
}
