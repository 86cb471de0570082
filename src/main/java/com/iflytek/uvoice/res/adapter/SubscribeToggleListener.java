/*
 * Toggles a public account subscription from a list row: the subscribed flag captured at bind time
 * picks unsubscribe or subscribe, sub_times moves by one locally, and the list is refreshed. When
 * the adapter's activity is MySubscribeActivity, its subscription count is updated too.
 */
package com.iflytek.uvoice.res.adapter;

import android.view.View;

import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.MySubscribeActivity;

class SubscribeToggleListener implements View.OnClickListener {

	final InnerMySubscribeAdapter adapter;
	final boolean subscribed;
	final WXPublicAccount account;
	
	SubscribeToggleListener(InnerMySubscribeAdapter adapter, boolean subscribed, WXPublicAccount account) {
		this.adapter = adapter;
		this.subscribed = subscribed;
		this.account = account;
	}
	
	@Override
	public void onClick(View v) {
		// Without app settings the click does nothing, not even the local count change.
		if(UVoiceApplication.getInstance().settings != null) {
			if(subscribed) {
				UVoiceApplication.getInstance().settings.unsubscribe(account.account_id);
				account.sub_times--;
			} else {
				UVoiceApplication.getInstance().settings.subscribe(adapter.context, account);
				account.sub_times++;
			}
			adapter.notifyDataSetChanged();
			
			if(adapter.activity instanceof MySubscribeActivity) {
				((MySubscribeActivity) adapter.activity).setSubscribeCount(UVoiceApplication.getInstance().settings != null ? UVoiceApplication.getInstance().settings.getSubscribeCount() : 0);
			}
		}
	}	

}
