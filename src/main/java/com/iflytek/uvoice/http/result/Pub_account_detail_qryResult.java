/*
 * Wraps one WeChat public account from a detail reply and tells whether it carries an account id.
 */
package com.iflytek.uvoice.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.domain.http.ApiResult;

public class Pub_account_detail_qryResult extends ApiResult
{
	public WXPublicAccount account;

	/**
	 * Not used by fastjson for parsing; true only when the account exists and its account_id is
	 * non-empty.
	 */
	@JSONField(deserialize = false)
	public boolean isValid()
	{
		return this.account != null
				&& StringUtils.isNotEmpty(this.account.account_id);
	}
}
