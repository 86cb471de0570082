/*
 * Click handler bound to one speaker row that passes the row's speaker and position to the
 * adapter's listener as a play request, and does nothing when no listener is set.
 */
package com.iflytek.uvoice.create;

import android.view.View;

import com.iflytek.domain.bean.Speaker;

class AnchorPlayClickListener implements View.OnClickListener {
	final AnchorSelectAdapter adapter;
	final Speaker speaker;
	final int position;
	
	AnchorPlayClickListener(AnchorSelectAdapter adapter, Speaker speaker, int pos) {
		this.adapter = adapter;
		this.speaker = speaker;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onPlayClick(speaker, position);
	}

}
