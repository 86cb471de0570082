/*
 * Pass-through activity for Weibo share results. onCreate and onNewIntent hand the incoming intent
 * and this activity to weiboApi. The callback a(...) turns the result code into a local broadcast
 * tagged with KEY_SHARE_ID "sina_weibo" and then closes the activity.
 */
package com.iflytek.uvoice.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.social.ShareConfig;
import com.sina.weibo.sdk.api.a.c_2;
import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.o;

public class SinaWbShareActivity extends Activity implements e.a_2{
	
	private f weiboApi = null;
	
	@Override
	public void a(c_2 baseResp) {
		Intent intent = new Intent();
		//发送结果的响应
		switch (baseResp.b) {
		// Result codes 0, 1 and 2 map to the "sharewxsuccess", "sharewxcancel" and "sharewxerror"
		// actions. Receivers tell this source apart by the KEY_SHARE_ID extra.
		case 0:
			
			intent.setAction("sharewxsuccess");
			break;
		case 1:
			
			intent.setAction("sharewxcancel");
			break;
		case 2:
			
			intent.setAction("sharewxerror");
			break;
		}
		
		intent.putExtra("KEY_SHARE_ID", "sina_weibo");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		
		// Finishing right after the broadcast means the activity never stays on screen.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		weiboApi = o.a(this, ShareConfig.appKey);
		weiboApi.a();
		
		weiboApi.a(this.getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to the running instance goes through the same handling as the launch
		// intent in onCreate.
		weiboApi.a(intent, this);
		
	}
}
