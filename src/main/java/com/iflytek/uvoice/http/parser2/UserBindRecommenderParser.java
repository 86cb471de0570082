/*
 * Parses a user_bind_recommender response. Base fields come from parseResponse, then both award
 * amounts are read from the body as strings and converted by CoinUtils.parseDecimal. Each amount
 * is set only when its key is present, and an empty body leaves both unset.
 */
package com.iflytek.uvoice.http.parser2;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.user.User_bind_recommenderResult;

import java.io.IOException;

// api#user_bind_recommender
public class UserBindRecommenderParser extends ResultParser {
	@Override
	public ApiResult parse(String responseStr) throws IOException {
		User_bind_recommenderResult resParsed = new User_bind_recommenderResult();
		parseResponse(resParsed, responseStr); // 包含基类所解析出的属性

		if (StringUtils.isNotEmpty(resParsed.body)) {
			// Body text that is not JSON makes fastjson throw here, so no partial result is
			// returned.
			JSONObject jsonRoot = JSONObject.parseObject(resParsed.body);

			if (jsonRoot.containsKey("recommending_award_amount")) {
				resParsed.recommending_award_amount = CoinUtils.parseDecimal(jsonRoot.getString("recommending_award_amount"));
			}
			if (jsonRoot.containsKey("recommended_award_amount")) {
				resParsed.recommended_award_amount = CoinUtils.parseDecimal(jsonRoot.getString("recommended_award_amount"));
			}
		}

		return resParsed;
	}

}
