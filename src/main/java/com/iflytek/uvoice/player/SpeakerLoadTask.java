/*
 * Runs on DataCache's executor. It loads the cached virtual anchors into the activity, then posts
 * message 10 so the handler binds the current article.
 */
package com.iflytek.uvoice.player;

import com.iflytek.uvoice.helper.DataCache;

class SpeakerLoadTask implements Runnable {
	final PlayerActivity activity;

	SpeakerLoadTask(PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public void run() {
		activity.speakers = DataCache.getVirtualAnchorList();
		activity.handler.obtainMessage(10).sendToTarget();
	}
}
