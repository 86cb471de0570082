/*
 * Click handler for a VirtualAnchorAdapter row's play action that hands the row's speaker and
 * position to onPlayClick, skipped while the adapter's listener is null.
 */
package com.iflytek.uvoice.res.adapter;

import android.view.View;

import com.iflytek.domain.bean.Speaker;

class VirtualAnchorSpeakerActionBListener implements View.OnClickListener {
	final VirtualAnchorAdapter adapter;
	final Speaker speaker;
	final int position;
	
	VirtualAnchorSpeakerActionBListener(VirtualAnchorAdapter adapter, Speaker speaker, int position) {
		this.adapter = adapter;
		this.speaker = speaker;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onPlayClick(speaker, position);
		}
	}
}
