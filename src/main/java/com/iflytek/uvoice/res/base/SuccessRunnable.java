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
		// An empty path counts as failure. A non-empty one is stored as shareUrl before sharing
		// starts.
		if (StringUtils.isNotEmpty(this.text)) {
			this.callback.fragment.shareUrl = this.text;
			this.callback.fragment.startShare(this.callback.fragment.shareUrl);
		} else {
			this.callback.fragment.onShareFailed();
		}
	}
}
