/*
 * Loads the cached music list for the fragment's category into musicResult, then posts 100011 to
 * its handler. With no category the field is left as it was, but the message is still sent.
 */
package com.iflytek.uvoice.create;

import com.iflytek.uvoice.helper.DataCache;

class LoadCategoryRunnable implements Runnable {
	final BgMusicFragment fragment;
	
	LoadCategoryRunnable(BgMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.category != null)
			fragment.musicResult = DataCache.getBgmusicResult(fragment.category.category_id);
		// notify that the cached music list is loaded
		fragment.handler.sendEmptyMessage(100011);
	}
}
