/*
 * Reads the cached virtual anchor list into the fragment's speakerResult and posts 1510, where
 * handleMessage2 either shows it or starts a network load if it is missing or empty.
 */
package com.iflytek.uvoice.create;

import com.iflytek.uvoice.helper.DataCache;

class LoadSpeakersRunnable implements Runnable {
	final AnchorSelectFragment fragment;
	
	LoadSpeakersRunnable(AnchorSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.speakerResult = DataCache.getVirtualAnchorList();
		// notify that the cached speaker list is loaded
		fragment.viewHandler.sendEmptyMessage(1510);
	}
}
