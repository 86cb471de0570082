/*
 * Speaks a request segment by segment with a cloud speech synthesizer. speak starts segment 0 and
 * passes the following segment's text to the synthesizer as a parameter. TtsSynthListener and
 * SegmentHandler then move segmentIndex on by one per completed segment until all are spoken.
 * Audio the synthesizer writes to two fixed files is appended to the request's cache file between
 * segments and at the end. state, segmentIndex, finished and bufferStarted are package-visible
 * because the init and synthesis listeners update them directly.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.StringUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class TtsPlayer {

	static String TAG = "TTSPlayer";
	/**
	 * Current-segment audio path; TTS_NEXT_WAV_PATH receives next-segment audio. flushCaches
	 * drains both files into the request's cache.
	 */
	private static final String TTS_WAV_PATH = Environment
			.getExternalStorageDirectory() + "/msc/tts.wav";
	private static final String TTS_NEXT_WAV_PATH = Environment
			.getExternalStorageDirectory() + "/msc/tts_next.wav";

	SpeechSynthesizer synthesizer;
	ArrayList<AudioSegment> segments;
	SegmentHandler segmentHandler;

	SoundPlayer.PlayerListener listener;

	public TtsPlayer(Context context) {

		this.context = context;

		synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
	}

	/**
	 * Appends the file's bytes, in 2048-byte chunks, to the file named by the request's source
	 * URL, creating that file if absent. Does nothing without a file or with an empty URL.
	 */
	private void appendToCache(File pcm) {
		if ((null == pcm) || !StringUtils.isNotEmpty(request.getSourceUrl())) {
			return;
		}

		RandomAccessFile afos = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(pcm);
			File f = new File(request.getSourceUrl());

			if (!f.exists()) {
				f.createNewFile();
			}
			// 追加写入到缓存文件末尾
			afos = new RandomAccessFile(f, "rw");
			// Seeking to the current length makes every call append, so segments pile up in
			// speaking order.
			afos.seek(f.length());
			byte[] buffer = new byte[2048];
			int len = 0;
			while ((len = fis.read(buffer)) > 0) {
				afos.write(buffer, 0, len);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (null != fis)
					fis.close();

				if (null != afos)
					afos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the voice from speakerName and the speed from text2, a fixed pitch and volume, and PCM
	 * output to the two fixed paths. It runs before every start from segment 0.
	 */
	final void applyParams() {
		if (synthesizer != null) {
			synthesizer.setParameter("params", null);
			// 设置使用云端引擎
			synthesizer
					.setParameter("engine_type",
							"cloud");

			synthesizer
					.setParameter("voice_name", request.speakerName);
			synthesizer.setParameter("speed", request.text2);
			// 设置合成音调
			synthesizer.setParameter("pitch", "50");
			// 设置合成音量
			synthesizer.setParameter("volume", "50");

			// 设置播放器音频流类型
			synthesizer.setParameter("stream_type", "3");

			// 设置音频格式和保存路径
			synthesizer.setParameter("audio_format", "pcm");
			synthesizer.setParameter("tts_audio_path", TTS_WAV_PATH);

			// 设置下一次合成音频路径
			synthesizer.setParameter("tts_next_audio_path",
					TTS_NEXT_WAV_PATH);

			synthesizer.setParameter("ent", "x");

		}
	}

	/**
	 * Moves segmentIndex on and, while it stays in range, passes that segment's text as next_text;
	 * past the end it returns false. With 3 segments, speak leaves the index at 1, and each
	 * completed segment raises it until it reaches 3, where it returns false.
	 */
	final boolean nextSegment() {
		if (null != segments) {
			segmentIndex++;

			if (segmentIndex < segments.size()) {
				if (synthesizer != null) {
					synthesizer.setParameter("next_text",
							segments.get(segmentIndex).text);
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * A request without segments is ignored and any current speech goes on. After a release, a new
	 * synthesizer is created and the start waits for TtsInitListener through finished. Otherwise
	 * speech starts at once in PREPARE, and bufferStarted is reset so onReady fires again.
	 */
	public void speak(TtsPlayableItem request) {
		if (request == null || null == request.getSegments()
				|| request.getSegments().size() == 0) {
			// 数据不合法，去掉
			return;
		}

		this.request = request;
		this.segments = request.getSegments();

		if (synthesizer == null) {
			synthesizer = SpeechSynthesizer
					.createSynthesizer(context, initListener);

			// 初始化完成后再开始播放
			this.finished = true;

			return;
		}

		applyParams();

		segmentIndex = 0;
		nextSegment();
		synthesizer.startSpeaking(segments.get(0).text, synthListener);
		state = PlayerState.PREPARE;
		bufferStarted = false;
		finished = false;
	}

	public void setListener(SoundPlayer.PlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Acts only from PLAYING and reports onPaused itself; TtsSynthListener.onSpeakPaused reports
	 * it as well when the synthesizer calls back.
	 */
	public boolean pause() {
		if (synthesizer != null && state == PlayerState.PLAYING) {
			synthesizer.pauseSpeaking();

			state = PlayerState.PAUSED;
			if (listener != null)
				listener.onPaused();

			return true;
		}

		return false;
	}

	/**
	 * Acts only from PAUSED; like pause, it reports the change itself and again through the
	 * synthesis callback.
	 */
	public boolean resume() {
		if (synthesizer != null && state == PlayerState.PAUSED) {
			synthesizer.resumeSpeaking();

			state = PlayerState.PLAYING;
			if (listener != null)
				listener.onResumed();

			return true;
		}

		return false;
	}

	/**
	 * Pending next-segment messages are cancelled first, so a queued segment cannot start speaking
	 * after the stop.
	 */
	public void stop() {
		if (segmentHandler != null)
			segmentHandler.removeCallbacksAndMessages(null);

		if (synthesizer != null) {
			synthesizer.stopSpeaking();
		}

		state = PlayerState.READY;
	}

	/**
	 * The next speak finds no synthesizer, so it builds a new one and waits for init before
	 * speaking.
	 */
	public void release() {
		state = PlayerState.UNINIT;

		if (segmentHandler != null)
			segmentHandler.removeCallbacksAndMessages(null);

		if (synthesizer != null) {
			synthesizer.destroy();
			synthesizer = null;
		}
	}

	public PlayerState getState() {
		return state;
	}

	public boolean isSpeaking() {
		return synthesizer != null && synthesizer.isSpeaking();
	}

	private Context context;

	private TtsPlayableItem request;

	/**
	 * 初始化监听。
	 */
	private InitListener initListener = new TtsInitListener(this);

	PlayerState state = PlayerState.UNINIT;

	/**
	 * 播放准备好的指示标志
	 */
	boolean bufferStarted = false;

	/**
	 * 初始化完成后需要开始播放的指示标志
	 */
	boolean finished;

	/**
	 * 本次合成的当前段编号
	 */
	int segmentIndex;

	/**
	 * 合成回调监听。
	 */
	SynthesizerListener synthListener = new TtsSynthListener(this);

	/**
	 * An inner class, so it can use this player's segments, synthesizer and listener.
	 * TtsSynthListener creates it the first time a segment completes with more to follow.
	 */
	class SegmentHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj is the segment to speak now, and nextSegment queues the one after it. With 3
			// segments, when segment 0 ends, obj is 1: caches are flushed, the index becomes 2,
			// segment 1 is spoken and position 1 is reported.
			case 1: {
				flushCaches();

				nextSegment();

				int seg = (Integer) msg.obj;

				synthesizer.startSpeaking(segments.get(seg).text, synthListener);

				if (listener != null) {
					listener.onPositionChanged(seg);
				}

				break;
			}
			}
		}
	}

	/**
	 * A fixed file is appended and deleted only if it has content, the current-segment file before
	 * the next-segment file. Empty files are left in place.
	 */
	final void flushCaches() {
		File oldTtsFile = new File(TTS_WAV_PATH);
		if (oldTtsFile.exists()) {
			if (oldTtsFile.length() > 0) {
				appendToCache(oldTtsFile);// 缓存起来
				oldTtsFile.delete();
			}
		}

		File oldTtsNextFile = new File(TTS_NEXT_WAV_PATH);
		if (oldTtsNextFile.exists()) {
			if (oldTtsNextFile.length() > 0) {
				appendToCache(oldTtsNextFile);
				oldTtsNextFile.delete();
			}
		}
	}
}
