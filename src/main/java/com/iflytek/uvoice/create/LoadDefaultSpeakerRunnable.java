/*
 * Picks a default speaker only while none is selected, by taking the first entry of the cached
 * virtual anchor list.
 */
package com.iflytek.uvoice.create;

import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;

class LoadDefaultSpeakerRunnable implements Runnable {
	final CreateWorkActivity activity;
	
	LoadDefaultSpeakerRunnable(CreateWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.selectedSpeaker == null) {
			SpeakersQryByCategResult result = DataCache.getVirtualAnchorList();
			// A missing or empty cache leaves both fields unset and posts no message 12; otherwise
			// the first speaker becomes both the selected and the default speaker.
			if (result != null && result.size() > 0) {
				activity.selectedSpeaker = result.speakers.get(0);
				activity.defaultSpeaker = activity.selectedSpeaker;
				// notify that the default speaker is loaded
				activity.handler.sendEmptyMessage(12);
			}
		}
	}
	
}
