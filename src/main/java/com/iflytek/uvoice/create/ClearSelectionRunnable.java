/*
 * Forgets the fragment's download task and sets the adapter's play state to 0 at position -1, if
 * an adapter exists.
 */
package com.iflytek.uvoice.create;

class ClearSelectionRunnable implements Runnable {
	final BgMusicFragment fragment;
			
	ClearSelectionRunnable(BgMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.downloadTask = null;
		if (fragment.adapter != null) {
			fragment.adapter.setPlayState(0, -1);
		}
	}
	
}
