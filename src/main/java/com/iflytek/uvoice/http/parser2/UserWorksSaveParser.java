package com.iflytek.uvoice.http.parser2;

import com.alibaba.fastjson.JSON;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.user.User_works_saveResult;

import java.io.IOException;

// api#user_works_save
public class UserWorksSaveParser extends ResultParser {
	@Override
	public ApiResult parse(String responseStr) throws IOException {
		// A plain ApiResult collects the base fields first, because the typed result is only built
		// from the body afterwards.
		ApiResult resParsed = new ApiResult();
		parseResponse(resParsed, responseStr);

		User_works_saveResult result = null;
		if (StringUtils.isNotEmpty(resParsed.body)) {
			result = JSON.parseObject(resParsed.body, User_works_saveResult.class);
			// The body-bound result is merged with resParsed, which holds what parseResponse parsed.
			result.merge(resParsed);
		}
		
		// An empty body returns a fresh result merged with resParsed, so callers never get null.
		if (result == null) {
			result = new User_works_saveResult();
			result.merge(resParsed);
		}
		return result;// 防止后台server给我body没内容返回
	}
}
