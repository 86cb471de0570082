/*
 * Runs on the UI thread after an upload failure and reports the share as failed.
 */
package com.iflytek.uvoice.res.base;

class FailureRunnable implements Runnable {
	final SpeakerCallback callback;
	FailureRunnable(SpeakerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.fragment.onShareFailed();
	}
}
