/*
 * Turns a recharge_recommend_list response into a Recharge_recommend_listResult. The base
 * parseResponse fills the shared fields, including body. The body JSON then supplies the list
 * info, two totals read as strings through CoinUtils.parseDecimal, and a list of RechargeRecommend
 * beans. A key missing from the body leaves its field unset, and an empty body returns only the
 * base fields.
 */
package com.iflytek.uvoice.http.parser2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.RechargeRecommend;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.user.Recharge_recommend_listResult;

import java.io.IOException;
import java.util.ArrayList;

// api#recharge_recommend_list
public class RechargeRecommendListParser extends ResultParser {
	@Override
	public ApiResult parse(String responseStr) throws IOException {
		Recharge_recommend_listResult resParsed = new Recharge_recommend_listResult();
		parseResponse(resParsed, responseStr); // 包含基类所解析出的属性

		if (StringUtils.isNotEmpty(resParsed.body)) {
			JSONObject jsonRoot = JSONObject.parseObject(resParsed.body);

			parseListInfo(resParsed, jsonRoot); // 用body的JSON再次填充
			if (jsonRoot.containsKey("total_coin_amount")) {
				resParsed.total_coin_amount = CoinUtils.parseDecimal(jsonRoot.getString("total_coin_amount"));
			}
			if (jsonRoot.containsKey("total_user_count")) {
				resParsed.total_user_count = CoinUtils.parseDecimal(jsonRoot.getString("total_user_count"));
			}
			if (jsonRoot.containsKey("rechargeRecommends")) {
				JSONArray rechargeRecommendObjs = jsonRoot.getJSONArray("rechargeRecommends");
				// A key that holds JSON null gives a null array, so the list stays unset; an empty
				// array gives an empty list.
				if (rechargeRecommendObjs != null) {
					resParsed.rechargeRecommends = new ArrayList<RechargeRecommend>();
					// The raw Iterable cast lets each element be read as a JSONObject. An element
					// that is not an object, such as a number, throws ClassCastException in this
					// loop.
					for (JSONObject objSub : (Iterable<JSONObject>) (Iterable) rechargeRecommendObjs) {
						resParsed.rechargeRecommends.add(new RechargeRecommend(objSub));
					}
				}
			}
		}

		return resParsed;
	}

}
