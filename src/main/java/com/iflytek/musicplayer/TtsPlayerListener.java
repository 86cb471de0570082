/*
 * Turns speech events into calls on TtsMediaPlayer's outer listener. Playing, paused and resumed
 * go on only when no background music is configured, because music events report them then. Errors
 * are passed on and also stop the music. onReady opens the music.
 */
package com.iflytek.musicplayer;

class TtsPlayerListener implements SoundPlayer.PlayerListener {

	final TtsMediaPlayer owner;

	TtsPlayerListener(TtsMediaPlayer owner) {
		this.owner = owner;
	}

	/**
	 * Always reports false, whatever stoppedByUser holds.
	 */
	@Override
	public void onStopped(boolean stoppedByUser) {
		if (owner.listener != null)
			owner.listener.onStopped(false);
	}

	@Override
	public void onError(int error) {
		if (owner.listener != null)
			owner.listener.onError(error);

		owner.stopMusic();
	}

	@Override
	public void onOpening() {
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onPlaying() {
		if (!owner.isMusicAvailable() && owner.listener != null)
			owner.listener.onPlaying();
	}

	@Override
	public void onPaused() {
		if (!owner.isMusicAvailable() && owner.listener != null)
			owner.listener.onPaused();
	}

	@Override
	public void onResumed() {
		if (!owner.isMusicAvailable() && owner.listener != null)
			owner.listener.onPlaying();
	}

	@Override
	public void onBuffering(int percent) {
	}

	@Override
	public void onReady() {
		if (owner.listener != null)
			owner.listener.onReady();

		if (owner.isMusicAvailable()) {
			owner.musicPlayer.open(owner.request.getText());
		}
	}

	/**
	 * With music, completion is held back by the request's interval time, 1000 ms when unset,
	 * through message 2. onIdle goes out at once in both cases.
	 */
	@Override
	public void onCompleted() {
		// Tts播放完成，如果配置了背景音乐则延迟后再通知完成并停止音乐
		if (owner.isMusicAvailable()) {
			owner.handler.sendEmptyMessageDelayed(2,
					owner.request.getIntervalTime());

		} else if (owner.listener != null) {
			owner.listener.onCompleted();
		}

		if (owner.listener != null)
			owner.listener.onIdle();
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onPositionChanged(int secondCode) {
		if (owner.listener != null)
			owner.listener.onPositionChanged(secondCode);
	}
}
