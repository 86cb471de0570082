/*
 * Speed dialog listener that applies a new speech rate to the fragment, updates its seek progress
 * and restarts synthesis.
 */
package com.iflytek.uvoice.res.base;

import com.iflytek.uvoice.create.SpeedAdjustDialog;

class VoiceChangeListener implements SpeedAdjustDialog.SpeedChangeListener {
	final KuaiTingFragment fragment;
	VoiceChangeListener(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRateChanged(int newRate) {
		// An unchanged rate is ignored, so picking the same speed does not restart synthesis.
		if (this.fragment.speechRate != newRate) {
			this.fragment.speechRate = newRate;
			this.fragment.updateSeekProgress();
			this.fragment.restartSynthesis();
		}
	}
}
