/*
 * Parses a qry_user_works_list response into a Qry_user_works_listResult. Base fields are filled
 * first. The body's total_count and its userWorksList array are then read, and each array element
 * becomes a UserWorks in arrival order. Keys absent from the body leave their fields unset.
 */
package com.iflytek.uvoice.http.parser2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.UserWorks;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;

import java.io.IOException;
import java.util.ArrayList;

// api#qry_user_works_list
public class UserWorksListParser extends ResultParser {
	@Override
	public ApiResult parse(String responseStr) throws IOException {
		Qry_user_works_listResult resParsed = new Qry_user_works_listResult();
		// parseResponse runs first so that body and the other base fields are set before the body is
		// read below.
		parseResponse(resParsed, responseStr); // 包含基类所解析出的属性

		if (StringUtils.isNotEmpty(resParsed.body)) {
			JSONObject jsonRoot = JSONObject.parseObject(resParsed.body);
			if (jsonRoot.containsKey("total_count")) {
				// getInteger returns the value as an Integer, whether it arrives as a JSON number
				// or as a numeric string such as "12".
				resParsed.total_count = jsonRoot.getInteger("total_count");
			}
			if (jsonRoot.containsKey("userWorksList")) {
				JSONArray userObjs = jsonRoot.getJSONArray("userWorksList");
				// A JSON null under userWorksList leaves the list unset, while an empty array
				// yields an empty list.
				if (userObjs != null) {
					resParsed.userWorksList = new ArrayList<UserWorks>();
					// Each element is cast to JSONObject through the raw Iterable, so a non-object
					// element throws ClassCastException here.
					for (JSONObject userWorksObj : (Iterable<JSONObject>) (Iterable) userObjs) {
						resParsed.userWorksList.add(new UserWorks(userWorksObj));
					}
				}
			}
		}

		return resParsed;
	}

}
