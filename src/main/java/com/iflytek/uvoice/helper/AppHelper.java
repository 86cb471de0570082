package com.iflytek.uvoice.helper;

import com.iflytek.uvoice.http.result.config.App_upgradeResult;

/**
 * 应用运行期的共享状态: 最近一次检查到的升级结果
 */
public class AppHelper {

	public App_upgradeResult upgradeResult;
}
