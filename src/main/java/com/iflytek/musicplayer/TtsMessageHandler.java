/*
 * Runs deferred work for a TtsMediaPlayer. Message 1 speaks the current request again. Message 2,
 * sent after the request's interval time once speech completes, reports completion and then stops
 * the background music.
 */
package com.iflytek.musicplayer;

import android.os.Handler;
import android.os.Message;

/**
 * 处理TTS重新合成和背景音乐结束的消息
 */
class TtsMessageHandler extends Handler {

	final TtsMediaPlayer owner;

	TtsMessageHandler(TtsMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			owner.ttsPlayer.speak(owner.request);
			break;
		}
		case 2: {
			if (owner.listener != null)
				owner.listener.onCompleted();

			owner.stopMusic();
			break;
		}
		}
	}
}
