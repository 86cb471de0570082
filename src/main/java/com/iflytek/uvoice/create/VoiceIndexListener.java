/*
 * Applies a new speaking rate only when it differs from the current one, then refreshes the seek
 * bar and playback; an unchanged rate does nothing.
 */
package com.iflytek.uvoice.create;

class VoiceIndexListener implements SpeedAdjustDialog.SpeedChangeListener {
	final CreateWorkActivity activity;
	
	VoiceIndexListener(CreateWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRateChanged(int rate) {
		if (activity.speakingRate != rate) {
			activity.speakingRate = rate;
			activity.refreshSeekBar();
			activity.refreshPlayback();
		}
	}
}
