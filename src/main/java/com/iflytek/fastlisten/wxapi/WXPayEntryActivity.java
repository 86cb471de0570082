/*
 * Receives WeChat pay callbacks. A new IWXAPI handles each incoming intent, and onResp maps a pay
 * response's errCode to one of three static actions. The page that started the payment sets those
 * actions while it is shown. The chosen action is sent as a local broadcast and the activity
 * finishes.
 */
package com.iflytek.fastlisten.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.social.ShareConfig;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调界面: 把支付结果以本地广播发给发起支付的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * 发起支付的页面在显示时设置自己注册的广播
	 */
	public static String successAction;
	/**
	 * errorAction covers every errCode other than success and user cancel.
	 */
	public static String errorAction;
	public static String cancelAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleResult(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleResult(intent);
	}

	private void handleResult(Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, ShareConfig.weixinAppId, false);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Non-pay responses send nothing but still close the activity.
		if (resp.type == IWXAPI.TYPE_PAY) {
			String action;
			if (resp.errCode == BaseResp.ERR_OK) {
				action = successAction;
			} else if (resp.errCode == BaseResp.ERR_USER_CANCEL) {
				action = cancelAction;
			} else {
				action = errorAction;
			}
			// A null action means no page set one, so no broadcast is sent.
			if (action != null) {
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
			}
		}
		finish();
	}
}
