/*
 * Receives WeChat SDK callbacks: handleIntent dispatches to onReq or onResp. A response becomes a
 * local broadcast chosen by errCode, and the activity finishes after every request and response.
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
 * 微信分享结果的回调页：把结果以本地广播 sharewxsuccess / sharewxcancel / sharewxerror 发出，
 * KEY_SHARE_ID 为分享时的 transaction，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI weixinApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weixinApi = WXAPIFactory.createWXAPI(this, ShareConfig.weixinAppId, false);
		// When handleIntent returns false no callback will come, so the activity must finish here
		// or it stays open.
		if (!weixinApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the latest callback when the activity is reused.
		setIntent(intent);
		weixinApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent();
		switch (resp.errCode) {
		case BaseResp.ERR_OK:
			intent.setAction("sharewxsuccess");
			break;
		case BaseResp.ERR_USER_CANCEL:
			intent.setAction("sharewxcancel");
			break;
		default:
			intent.setAction("sharewxerror");
			break;
		}
		// transaction lets a receiver match the broadcast to the share it started.
		intent.putExtra("KEY_SHARE_ID", resp.transaction);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}
}
