/*
 * Reports the adapter's speaker as it is at click time, not at bind time, with the fixed row
 * position to onSpeakerAction; skipped without a listener.
 */
package com.iflytek.uvoice.res.adapter;

import android.view.View;

class SpeakerButtonClickListener implements View.OnClickListener {
	final VirtualAnchorDetailAdatper adapter;
	final int position;
	
	SpeakerButtonClickListener(VirtualAnchorDetailAdatper adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onSpeakerAction(adapter.speaker, position);			
		}
	}
}
