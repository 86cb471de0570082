/*
 * Receives synthesizer callbacks for a TtsPlayer, updates its state and notifies its listener. A
 * segment that completes without error schedules the next one through the player's SegmentHandler.
 * After the last segment the player returns to READY and its cache is flushed. An error releases
 * the player and reports error 11.
 */
package com.iflytek.musicplayer;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

class TtsSynthListener implements SynthesizerListener {

	final TtsPlayer owner;

	TtsSynthListener(TtsPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onSpeakBegin() {
		this.owner.state = PlayerState.PLAYING;

		if (this.owner.listener != null)
			this.owner.listener.onPlaying();

		// speak has already moved segmentIndex to 1 while segment 0 plays, so this fires only for
		// the first segment. It reports position 0, which SegmentHandler never reports.
		if (this.owner.segmentIndex == 1) {
			//额外发送一次onPositionChanged通知，保证监听者的状态同步
			if (this.owner.listener != null)
				this.owner.listener.onPositionChanged(0);

		}
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
		// onReady fires once per speak, on the first positive buffer progress; speak resets the
		// flag.
		if (!this.owner.bufferStarted && percent > 0) {
			this.owner.bufferStarted = true;
			if (this.owner.listener != null) {
				this.owner.listener.onReady();
			}
		}
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
	}

	@Override
	public void onSpeakPaused() {
		this.owner.state = PlayerState.PAUSED;

		if (this.owner.listener != null)
			this.owner.listener.onPaused();
	}

	@Override
	public void onSpeakResumed() {
		this.owner.state = PlayerState.PLAYING;
		if (this.owner.listener != null)
			this.owner.listener.onResumed();
	}

	@Override
	public void onCompleted(SpeechError error) {
		if (error == null) {
			// 单段结束，还有下一段则交给handler继续合成
			if (this.owner.segments != null
					&& this.owner.segmentIndex < this.owner.segments.size()) {

				if (this.owner.segmentHandler == null)
					this.owner.segmentHandler = this.owner.new SegmentHandler();

				this.owner.segmentHandler
						.obtainMessage(1, this.owner.segmentIndex)
						.sendToTarget();

			} else {
				this.owner.state = PlayerState.READY;

				// The last audio is appended to the cache before the listener hears onCompleted.
				this.owner.flushCaches();

				if (this.owner.listener != null) {
					this.owner.listener.onCompleted();
				}
			}

		} else if (error != null) {
			// 出错
			this.owner.release();

			if (this.owner.listener != null)
				this.owner.listener.onError(11);
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

	}
}
