/*
 * Parses a user_works_qry_single response. After the base fields are set, the body can supply a
 * single UserWorks, a percent converted by CoinUtils.parseDecimal, and an integer remaining_time.
 * Each field is set only when its key is present in the body.
 */
package com.iflytek.uvoice.http.parser2;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.UserWorks;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;

import java.io.IOException;

// api#user_works_qry_single
public class UserWorksQrySingleParser extends ResultParser {
	@Override
	public ApiResult parse(String responseStr) throws IOException {
		User_works_qry_singleResult resParsed = new User_works_qry_singleResult();
		parseResponse(resParsed, responseStr); // 包含基类所解析出的属性

		if (StringUtils.isNotEmpty(resParsed.body)) {
			JSONObject jsonRoot = JSONObject.parseObject(resParsed.body);

			if (jsonRoot.containsKey("user_works")) {
				resParsed.user_works = new UserWorks(jsonRoot.getJSONObject("user_works"));
			}
			if (jsonRoot.containsKey("percent")) {
				resParsed.percent = CoinUtils.parseDecimal(jsonRoot.getString("percent"));
			}
			if (jsonRoot.containsKey("remaining_time")) {
				// The value is read as a string and then parsed, so "30" gives 30. A fractional
				// string such as "1.5", or a JSON null, throws NumberFormatException and fails the
				// whole parse.
				resParsed.remaining_time = Integer.parseInt(jsonRoot.getString("remaining_time"));
			}
		}

		return resParsed;
	}

}
