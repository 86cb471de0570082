/*
 * Opens the public account detail screen for one row's account: an explicit Intent carries the
 * account under the extra key "key_publicaccount" and is started from the adapter's context.
 */
package com.iflytek.uvoice.res.adapter;

import android.content.Intent;
import android.view.View;

import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.uvoice.res.PublicAccountDetailActivity;

class OpenPublicAccountListener implements View.OnClickListener {
	final InnerMySubscribeAdapter adapter;
	final WXPublicAccount account;
	
	OpenPublicAccountListener(InnerMySubscribeAdapter adapter, WXPublicAccount account) {
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public void onClick(View v) {	
		Intent intent = new Intent(adapter.context, PublicAccountDetailActivity.class);
		intent.putExtra("key_publicaccount", account);
		adapter.context.startActivity(intent);
	}
}
