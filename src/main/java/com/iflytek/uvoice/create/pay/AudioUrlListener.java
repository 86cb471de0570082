package com.iflytek.uvoice.create.pay;

import com.iflytek.uvoice.create.export.AudioUrlHelper;

class AudioUrlListener implements AudioUrlHelper.Listener {
    final PayOrderSuccessFragment fragment;

    AudioUrlListener(PayOrderSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onAudioUrlReady(String string) {
		// This overwrites outputTaskId with the ready URL, which WorkSynthesisListener also
		// writes.
		fragment.outputTaskId = string;
	}
}
