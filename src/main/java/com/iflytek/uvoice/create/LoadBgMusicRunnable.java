/*
 * Reads the cached background-music categories into the entity's categoryResult, then posts 1501
 * to its viewHandler even when the cache returned nothing.
 */
package com.iflytek.uvoice.create;

import com.iflytek.uvoice.helper.DataCache;

class LoadBgMusicRunnable implements Runnable {
	final BgMusicSelectViewEntity entity;
	
	LoadBgMusicRunnable(BgMusicSelectViewEntity entity) {
		this.entity = entity;
	}
	
	@Override
	public void run() {
		entity.categoryResult = DataCache.getBgmusicCategory();
		// notify that the cached music categories are loaded
		entity.viewHandler.sendEmptyMessage(1501);
	}
}
