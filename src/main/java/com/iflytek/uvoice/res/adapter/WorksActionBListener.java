/*
 * Bound to the whole works row in VirtualAnchorDetailAdatper; reports the works and its adapter
 * position through onWorksAction when a listener is set.
 */
package com.iflytek.uvoice.res.adapter;

import android.view.View;

import com.iflytek.domain.bean.Works;

class WorksActionBListener implements View.OnClickListener {
	final VirtualAnchorDetailAdatper adapter;
	final Works works;
	final int position;
	
	WorksActionBListener(VirtualAnchorDetailAdatper adapter, Works works, int position) {
		this.adapter = adapter;
		this.works = works;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onWorksAction(works, position);
		}
	}
}
