/*
 * Sets play state 1 at the fragment's position, resets progress to 0 and redraws the list, if an
 * adapter exists.
 */
package com.iflytek.uvoice.create;

class RefreshListRunnable implements Runnable {

	final BgMusicFragment fragment;
	
	RefreshListRunnable(BgMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.adapter != null) {
			fragment.adapter.setPlayState(1, fragment.position);
			fragment.adapter.setProgress(0);
			fragment.adapter.notifyDataSetChanged();
		}
	}
	
}
