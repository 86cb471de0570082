package com.iflytek.uvoice.res.base;

import com.iflytek.common.util.StringUtils;

class SuccessRunnable implements Runnable {
	final String text;
	final SpeakerCallback callback;
	SuccessRunnable(SpeakerCallback callback, String text) {
		this.callback = callback;
		this.text = text;
	}

	@Override
	public void run() {
		// An empty path counts as failure. A non-empty one is stored as uploadedUrl before the work
		// is saved.
		if (StringUtils.isNotEmpty(this.text)) {
			this.callback.fragment.uploadedUrl = this.text;
			this.callback.fragment.saveWork(this.callback.fragment.uploadedUrl);
		} else {
			this.callback.fragment.onShareFailed();
		}
	}
}
