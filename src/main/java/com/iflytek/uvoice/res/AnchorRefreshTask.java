/*
 * Runnable that calls refresh() on the fragment's refreshView, which it reads when run rather than
 * when built.
 */
package com.iflytek.uvoice.res;

class AnchorRefreshTask implements Runnable {

	final BaseAnchorTabFragment fragment;

	AnchorRefreshTask(BaseAnchorTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshView.refresh();
	}
}
