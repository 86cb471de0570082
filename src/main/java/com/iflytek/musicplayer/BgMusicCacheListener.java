/*
 * Relays events from the main SoundPlayer of a BgMusicStreamPlayer to that player's outer listener
 * and steers the background stream beside it. When the main track is ready, it plays the stream if
 * one is in use, or otherwise starts the main player itself. When the main track completes with a
 * stream in use, completion is reported one second later through message 2 on the container's
 * handler.
 */
package com.iflytek.musicplayer;

import com.iflytek.musicplayer.SoundPlayer.PlayerListener;

class BgMusicCacheListener implements PlayerListener {
	final BgMusicStreamPlayer container;

	BgMusicCacheListener(BgMusicStreamPlayer container) {
		this.container = container;
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onReady() {
		if (container.isCacheReady()) {
			container.streamPlayer.play();
		} else {
			container.cachePlayer.start2();
		}
	}

	@Override
	public void onOpening() {
	}

	@Override
	public void onOpened() {
	}

	@Override
	public void onPlaying() {
		if (container.listener != null)
			container.listener.onPlaying();
	}

	@Override
	public void onPaused() {
		if (container.listener != null)
			container.listener.onPaused();
	}

	@Override
	public void onResumed() {
		// A resume is reported to the outer listener as onPlaying, not onResumed.
		if (container.listener != null)
			container.listener.onPlaying();
	}

	@Override
	public void onCompleted() {
		// onIdle is sent at once in both branches, so with a stream in use the listener sees
		// onIdle about one second before onCompleted.
		if (container.isCacheReady()) {
			container.handler.sendEmptyMessageDelayed(2, 1000);
		} else if (container.listener != null) {
			container.listener.onCompleted();
		}
		if (container.listener != null)
			container.listener.onIdle();
	}

	@Override
	public void onError(int errorCode) {
		if (container.listener != null)
			container.listener.onError(errorCode);
		// After reporting the error, stops the background stream if it is in use.
		container.resumeStream();
	}

	@Override
	public void onPositionChanged(int mSec) {

	}

	@Override
	public void onBuffering(int percent) {

	}

	@Override
	public void onStopped(boolean cancel) {
		// Always forwards false, whatever value of cancel arrives.
		if (container.listener != null)
			container.listener.onStopped(false);
	}
}
