/*
 * Parses a user_register response into a User_registerResult. Base fields are filled by
 * parseResponse, then a UserInfo is built from the body's userInfo object if the key exists; an
 * empty body returns the base fields only.
 */
package com.iflytek.uvoice.http.parser2;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.UserInfo;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.user.User_registerResult;

import java.io.IOException;

// api#user_register
public class UserRegisterParser extends ResultParser {
	@Override
	public ApiResult parse(String responseStr) throws IOException {
		User_registerResult resParsed = new User_registerResult();
		parseResponse(resParsed, responseStr); // 包含基类所解析出的属性

		if (StringUtils.isNotEmpty(resParsed.body)) {
			JSONObject jsonRoot = JSONObject.parseObject(resParsed.body);
			if (jsonRoot.containsKey("userInfo")) {
				// When the key maps to JSON null, getJSONObject returns null and that null is what
				// UserInfo is given.
				resParsed.userInfo = new UserInfo(jsonRoot.getJSONObject("userInfo"));
			}
		}

		return resParsed;
	}

}
