/*
 * Plays synthesized speech through a TtsPlayer and, when the request carries background-music
 * text, plays a SoundPlayer alongside it. init must come before play; each init builds a fresh
 * speech player but keeps the music player. Two listener objects turn speech and music events into
 * calls on the outer listener. A TtsMessageHandler carries the delayed end-of-music message.
 * State, pause, resume and stop each consider both players.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iflytek.common.util.StringUtils;
import com.iflytek.musicplayer.SoundPlayer.PlayerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

/**
 * 讯飞TTS播放器，如果请求配置了背景音乐，则TTS播放的时候同步播放背景音乐
 */
public class TtsMediaPlayer extends AbstractPlayer {

	/**
	 * Outer listener, read directly by the helper listener and handler classes.
	 */
	SoundPlayer.PlayerListener listener;

	TtsPlayer ttsPlayer;// TTS播放器

	SoundPlayer musicPlayer;// 背景音乐播放器

	/**
	 * Created with the field, so it is bound to the looper of the thread that constructs this
	 * player.
	 */
	Handler handler = new TtsMessageHandler(this);

	/**
	 * Cast from the played item. Its text is the music source, and its timings supply the music
	 * volume and the end delay.
	 */
	TtsPlayableItem request = null;

	/**
	 * True only with a music player and non-empty request text. This check gates every music
	 * action and decides whether speech or music events reach the outer listener.
	 */
	final boolean isMusicAvailable() {
		// 音乐播放器 + 背景音乐
		return musicPlayer != null
				&& StringUtils.isNotEmpty(request.getText());
	}

	final void stopMusic() {
		if (musicPlayer != null)
			musicPlayer.stopAndNotify(true);
	}

	@Override
	public int play(PlayableItem request) {

		// Returns -2 for an unsupported type and -5 before init, otherwise 0, including when speak
		// ignores an item with no segments.
		if (!supportsType(request.getType())) {
			Log.e("TTSMediaPlayer", "\u64ad\u653e\u5668\u4e0d\u517c\u5bb9");
			return -2;
		}

		if (ttsPlayer == null) {
			Log.e("TTSMediaPlayer", "\u4f60\u8fd8\u6ca1\u6709\u8c03\u7528create\u65b9\u6cd5\uff0c\u4e0d\u80fd\u4f7f\u7528");
			return -5;
		}

		this.request = (TtsPlayableItem) request;

		ttsPlayer.speak(this.request);

		// Only the volume is set here. The music itself is opened later by
		// TtsPlayerListener.onReady, once speech is ready.
		if (isMusicAvailable()) {
			float v = this.request.getVolumeScale();
			musicPlayer.setVolume(v, v);

		}

		return 0;
	}

	@Override
	public void init(Context context) {
		// Any earlier speech player is released before a new one is made. The music player and its
		// listener are created only once and then reused.
		if (ttsPlayer != null) {
			ttsPlayer.release();
			ttsPlayer = null;
		}

		ttsPlayer = new TtsPlayer(context);
		ttsPlayer.setListener(ttsListener);

		if (musicPlayer == null) {
			musicPlayer = new SoundPlayer();
			musicPlayer.addListener(musicListener);
		}

	}

	@Override
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isSeekable() {
		return false;
	}

	@Override
	public boolean supportsType(PlayerType type) {
		return type == PlayerType.TypeIFLYTTS;
	}

	@Override
	public int seekTo(int second) {
		return 0;
	}

	/**
	 * Music state wins while music is opening, preparing, playing or paused; otherwise the speech
	 * state is reported, or UNINIT with no speech player. For example, music PLAYING with speech
	 * READY reports PLAYING.
	 */
	@Override
	public PlayerState getState() {
		return isMusicAvailable()
				&& (musicPlayer.getState() == PlayerState.OPENING
						|| musicPlayer.getState() == PlayerState.PREPARE
						|| musicPlayer.getState() == PlayerState.PLAYING || musicPlayer
							.getState() == PlayerState.PAUSED) ? musicPlayer
				.getState() : ttsPlayer != null ? ttsPlayer.getState()
				: PlayerState.UNINIT;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getPosition() {
		return 0;
	}

	@Override
	public void release() {
		handler.removeCallbacksAndMessages(null);
		if (ttsPlayer != null) {
			ttsPlayer.release();
			ttsPlayer = null;
		}

		if (musicPlayer != null) {
			musicPlayer.stopAndNotify(true);
			musicPlayer.release();
			musicPlayer = null;
		}

	}

	@Override
	public boolean pause() {
		boolean rst = true;

		// Covers music still starting or playing after speech has left PLAYING, as in the delay
		// after speech completes. Pausing then stops both, drops the pending completion message
		// and reports onStopped(true).
		if (isMusicAvailable()
				&& (musicPlayer.getState() == PlayerState.PLAYING
						|| musicPlayer.getState() == PlayerState.OPENING || musicPlayer
						.getState() == PlayerState.PREPARE) && ttsPlayer != null
				&& ttsPlayer.getState() != PlayerState.PLAYING) {
			// 背景音乐仍在播放而TTS已不在播放时，直接停止TTS和音乐
			ttsPlayer.stop();

			musicPlayer.stopAndNotify(true);

			handler.removeCallbacksAndMessages(null);

			if (listener != null)
				listener.onStopped(true);

		} else {
			// Otherwise each player is paused only if it is PLAYING; a player in any other state
			// counts as paused. The result is false only when an actual pause call fails.
			boolean isTTSPause = ttsPlayer != null
					&& ttsPlayer.getState() == PlayerState.PLAYING ? ttsPlayer.pause()
					: true;
			boolean isMusicPause = isMusicAvailable()
					&& musicPlayer.getState() == PlayerState.PLAYING? musicPlayer.pause() : true;
			rst = isTTSPause && isMusicPause;
		}

		return rst;
	}

	/**
	 * Same rule as pause: only PAUSED players are resumed, and the others count as success.
	 */
	@Override
	public boolean resume() {
		boolean isTTSResume = ttsPlayer != null
				&& ttsPlayer.getState() == PlayerState.PAUSED ? ttsPlayer
				.resume() : true;
		boolean isMusicResume = isMusicAvailable()
				&& musicPlayer.getState() == PlayerState.PAUSED ? musicPlayer
				.resume() : true;

		return isTTSResume && isMusicResume;
	}

	@Override
	public int stop() {
		if (ttsPlayer != null)
			ttsPlayer.stop();

		if (isMusicAvailable())
			musicPlayer.stopAndNotify(true);

		// Also drops the delayed end-of-music message, so no completion is reported after a stop.
		handler.removeCallbacksAndMessages(null);

		return 0;
	}

	private PlayerListener ttsListener = new TtsPlayerListener(this);
	private PlayerListener musicListener = new MusicPlayerListener(this);
}
