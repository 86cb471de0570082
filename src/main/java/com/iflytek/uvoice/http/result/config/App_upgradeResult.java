package com.iflytek.uvoice.http.result.config;

import com.iflytek.domain.http.ApiResult;

/**
 * 
 * APP升级查询结果
 * 
 */
public class App_upgradeResult extends ApiResult
{
	// 应用下载地址URL
	public String url;

	// 应用升级提示语
	public String tips;

	// 应用版本号
	public String target_version_no;

	// 应用升级 强制升级
	public static final int UPGRADE_FORCE = 1;
	// 建议升级
	public static final int UPGRADE_ADVICE = 2;
	// 不需要升级
	public static final int UPGRADE_UNNEED = 0;
	// 是否需要升级 :0不升级,1强制,2建议
	public int is_need_upgrade;
	
	//手机升级APK下载二维码
	public String qr_code;
}
