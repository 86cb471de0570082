/*
 * When the fragment has no speaker yet, takes the first entry of the cached virtual anchor list as
 * both current and default speaker and sends message 100012 to the fragment's handler.
 */
package com.iflytek.uvoice.res.base;

import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;

class LoadSpeakerRunnable implements Runnable {
	final KuaiTingFragment fragment;
	LoadSpeakerRunnable(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.speaker == null) {
			SpeakersQryByCategResult result = DataCache.getVirtualAnchorList();
			// A missing or empty cached list leaves the speaker null and sends nothing.
			if (result != null && result.size() > 0) {
				this.fragment.speaker = result.speakers.get(0);
				this.fragment.defaultSpeaker = this.fragment.speaker;
				this.fragment.handler.sendEmptyMessage(100012);
			}
		}
	}
}
