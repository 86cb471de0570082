/*
 * Carries the app's base configuration: synthesis rates and length limit, storage and shop
 * settings, contact details and page URLs. Only the length limit has a default, 200, which stays
 * in place when the reply omits that field. supportUVoice reads a flag from ext2_field.
 */
package com.iflytek.uvoice.http.result.config;

import com.iflytek.domain.http.ApiResult;

/**
 * 
 * 应用基本配置信息结果
 * 
 */
public class AppBaseConfigResult extends ApiResult
{
	// 默认最大合成长度
	public static final int SYNTH_DEFAULT_MAXLEN = 200;

	public int synth_slow_rate;

	public int synth_fast_rate;

	// 临时作品文本长度限制
	public int temp_worsk_synth_max_len = SYNTH_DEFAULT_MAXLEN;

	// 存放客户端所需ext自定义字段
	public String ext2_field;

	public String oss_OSS_FILE_URL_PREFIX;
	public String oss_ACCESS_KEY;
	public String oss_ACCESS_SECRET;
	public String shops_id;
	public String qq;
	public String shops_url;
	public String weixin_account;
	
	// 合作申请链接 URL
	public String recruitUrl;
	// 文章分享URL
	public String articleShareUrl;
	// 文章详情链接
	public String articleDetailUrl;
	// 作品分享
	public String worksShareUrl;
	// 使用帮助
	public String help_url;
	// 官方网站
	public String website;
	// 用户协议
	public String agreement_url;
	// 联系我们
	public String contact_url;
	
	// ext2_field为"1"时表示支持UVoice
	public boolean supportUVoice()
	{
		// Calling equals on the literal means a null ext2_field gives false instead of throwing.
		return "1".equals(this.ext2_field);
	}
}
