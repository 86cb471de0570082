/*
 * Carries the WeChat app and merchant settings from a server reply and checks that all three of
 * them arrived.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;

/**
 * 
 * 第三方开放平台配置项
 * 
 */
public class App_third_party_open_platform_configResult extends ApiResult
{
	// 微信应用APPID
	public String weixin_app_id;	
	// 微信商户账号	
	public String weixin_partner_id;
	// 商户权限密钥
	public String weixin_pay_signkey;

	/**
	 * True only when all three fields are non-null and non-empty.
	 */
	public boolean isValid()
	{
		return StringUtils.isNotEmpty(weixin_app_id)
				&& StringUtils.isNotEmpty(weixin_partner_id)
				&& StringUtils.isNotEmpty(weixin_pay_signkey);	
	}
}
