/*
 * Keeps the in-memory list of subscribed public accounts and saves every change. Subscribing sends
 * a subscribe request, appends the account, saves the list through DataCache and installs it as
 * the application's settings. Unsubscribing removes the first entry whose account_id matches and
 * saves the same way. Lookups compare account_id with equals.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.domain.session.UserSession;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.http.request.PubAccountSubscribeRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublicAccountList implements Serializable {
	public List<WXPublicAccount> accounts = new ArrayList<WXPublicAccount>();
	
	
	/**
	 * Each save also sets the application's isReady and isForeground flags to true.
	 */
	private void persist() {
		UVoiceApplication.getInstance().settings = this;
		UVoiceApplication.getInstance().isReady = true;
		UVoiceApplication.getInstance().isForeground = true;
    }

	public int getSubscribeCount() {
		return accounts == null || accounts.isEmpty() ? 0 : accounts.size();
	}
	
	public void subscribe(Context context, WXPublicAccount account) {
		if (account == null || accounts == null)
			return;

		String userId = UserSession.getInstance().getUserId();
		
		// The request is sent with a null listener, so the local list is updated without waiting
		// for any response.
		new PubAccountSubscribeRequest(null, account.account_id, userId).send(context);
		
		// There is no duplicate check: subscribing the same account twice stores two entries, and
		// unsubscribe then removes only the first one.
		accounts.add(account);
		DataCache.saveWxSubscription(this);
		
		persist();
		
	}

	public void unsubscribe(String id) {
		int count = getSubscribeCount();
		// An id that StringUtils.isNotEmpty rejects leaves the list unchanged.
		if (!StringUtils.isNotEmpty(id) || count <= 0)
			return;
		
		for (int i = 0; i < count; ++i) {
			// equals is called on each stored account_id, so stored entries need a non-null
			// account_id.
			if (accounts.get(i).account_id.equals(id)) {
				accounts.remove(i);
				DataCache.saveWxSubscription(this);
				persist();
				// Returning right after the removal keeps the loop from indexing past the
				// shortened list.
				return;
			}
		}
	}

	public boolean isSubscribed(WXPublicAccount account) {
		return account != null && isSubscribed(account.account_id);
	}
	
	public boolean isSubscribed(String id) {
		int count = getSubscribeCount();
		// An id that StringUtils.isNotEmpty rejects never matches.
		if (!StringUtils.isNotEmpty(id) || count <= 0)
			return false;
		
		for (int i = 0; i < count; ++i) {
			if (accounts.get(i).account_id.equals(id)) {
				return true;
			}
		}
		
		return false;
	}
}
