/*
 * Runs on the UI thread after a playback error and reports the share as failed.
 */
package com.iflytek.uvoice.res.base;

class ErrorRunnable implements Runnable {
	final PlayCallback callback;
	ErrorRunnable(PlayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.fragment.onShareFailed();
	}
}
