package com.iflytek.uvoice.res.adapter;

import android.view.View;

import com.iflytek.domain.bean.Works;

/**
 * Forwards to onPlayClick with the works and its position; does nothing when no listener is set.
 */
class SampleWorksActionBListener implements View.OnClickListener {
	final SampleAdapter adapter;
	final Works works;
	final int position;

	SampleWorksActionBListener(SampleAdapter adapter, Works works, int position) {
		this.adapter = adapter;
		this.works = works;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onPlayClick(works, position);
		}
	}
}
