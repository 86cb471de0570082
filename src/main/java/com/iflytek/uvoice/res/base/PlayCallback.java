/*
 * Playback listener for the fragment: on completion it clears the encoder and starts the share
 * upload; on error it clears the encoder and reports failure on the UI thread.
 */
package com.iflytek.uvoice.res.base;

import com.iflytek.audio.AudioPlayer;

class PlayCallback implements AudioPlayer.PlayListener {
	final KuaiTingFragment fragment;
	PlayCallback(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(int totalTime, int persent) {
		this.fragment.audioEncoder = null;
		this.fragment.uploadShareFile();
	}

	@Override
	public void onError(String text, int persent) {
		this.fragment.audioEncoder = null;
		this.fragment.activity.runOnUiThread(new ErrorRunnable(this));
	}
}
