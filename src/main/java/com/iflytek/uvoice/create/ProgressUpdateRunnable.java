/*
 * Throttles download progress by updating the adapter only on every sixth call, through the
 * fragment's shared pendingFlag counter.
 */
package com.iflytek.uvoice.create;

class ProgressUpdateRunnable implements Runnable {
	final BgMusicFragment fragment;
	final long current;
	final long total;
	
	ProgressUpdateRunnable(BgMusicFragment fragment, long current, long total) {
		this.fragment = fragment;
		this.current = current;
		this.total = total;
	}
	
	@Override
	public void run() {
        fragment.pendingFlag++;
        if (fragment.pendingFlag > 5) {
        	fragment.pendingFlag = 0;
	        if (fragment.adapter != null) {
	        	// Computes a percentage, e.g. 50 of 200 gives 25; total must not be 0, since long
	        	// division by zero throws.
	        	fragment.adapter.setProgress((int)(current * 100 / total));
	        }
        }
	}
	
}
