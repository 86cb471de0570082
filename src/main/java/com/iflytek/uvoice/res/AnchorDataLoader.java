/*
 * Runnable that stores loadSpeakers() in the fragment's anchorData, then sends message 100001 to
 * the fragment's handler.
 */
package com.iflytek.uvoice.res;

class AnchorDataLoader implements Runnable {

	final BaseAnchorTabFragment fragment;

	AnchorDataLoader(BaseAnchorTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.anchorData = fragment.loadSpeakers();
		fragment.handler.sendEmptyMessage(100001);
	}
}
