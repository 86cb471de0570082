/*
 * Relays background-music events to the owning TtsMediaPlayer's listener: playing, paused, and
 * resumed, with resumed forwarded as onPlaying. When the music ends while speech is still being
 * spoken, the track is stopped, given the request's volume scale again, and reopened, so it loops
 * until speech ends.
 */
package com.iflytek.musicplayer;

class MusicPlayerListener implements SoundPlayer.PlayerListener {

	final TtsMediaPlayer owner;

	MusicPlayerListener(TtsMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onStopped(boolean stoppedByUser) {
	}

	@Override
	public void onError(int error) {
	}

	@Override
	public void onOpening() {
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onPlaying() {
		if (owner.listener != null)
			owner.listener.onPlaying();
	}

	@Override
	public void onPaused() {
		if (owner.listener != null)
			owner.listener.onPaused();
	}

	@Override
	public void onResumed() {
		if (owner.listener != null)
			owner.listener.onPlaying();
	}

	@Override
	public void onBuffering(int percent) {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onCompleted() {
		if (owner.ttsPlayer != null && owner.ttsPlayer.isSpeaking()) {
			owner.musicPlayer.stopAndNotify(true);

			// TTS仍在播放：重新设置背景音乐音量并循环播放
			float v = owner.request.getVolumeScale();
			owner.musicPlayer.setVolume(v, v);

			// The request's text is the background-music source, the same value
			// TtsPlayerListener.onReady opens.
			owner.musicPlayer.open(owner.request.getText());
		}
	}

	@Override
	public void onPositionChanged(int secondCode) {
	}

	@Override
	public void onIdle() {
	}
}
