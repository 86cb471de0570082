/*
 * Delivers the debounced speaker selection posted by VirtualAnchorDetailAdatper.selectSpeaker: on
 * message 12 it highlights the adapter's current speakerPosition in the gallery and tells the host
 * listener, if one is set.
 */
package com.iflytek.uvoice.res.adapter;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
	final VirtualAnchorDetailAdatper adapter;
	
	DetailHandler(VirtualAnchorDetailAdatper adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// delayed speaker selection
		case 12: {
			adapter.galleryAdapter.selectPosition(adapter.speakerPosition);
			if(adapter.listener != null) {
				adapter.listener.onSpeakerClick(adapter.speaker, adapter.speakerPosition);					
			}
		}
			break;
		}
	}
}
