/*
 * Plays preview audio through the shared PlayerService and tracks whether this fragment's own item
 * is playing. playAudio makes a new NormalMusicItem for each play and keeps it in currentItem. The
 * receiver is registered in onCreate and unregistered in onDestroy. It ignores broadcasts unless
 * the service's current item is that exact object. Otherwise it updates paused and playing and
 * calls the matching hook, which is empty here for subclasses to override. Visibility changes
 * coming from BaseFragment are split into onFragmentVisible and onFragmentInvisible.
 */
package com.iflytek.uvoice.res;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.iflytek.musicplayer.NormalMusicItem;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.res.base.BaseFragment;

/**
 * 可播放音频的Fragment：播放、暂停试听，接收播放器广播回调播放状态
 */
public class BaseBusinessFragment extends BaseFragment {

	/** 本页面交给播放器的音频 */
	protected PlayableItem currentItem;
	/**
	 * Together with currentPosition, this records which row and type currentItem belongs to, for
	 * the pause toggle in playAudio.
	 */
	protected int currentCategory;
	protected int currentPosition;

	/**
	 * Lets a later PLAYING broadcast tell a resume (onPlayResumed) from a fresh start
	 * (onPlayBegin).
	 */
	private boolean paused;
	private boolean playing;
	private final BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PlayerService service = PlayerHelper.getPlayerService();
			// This is an identity comparison. Each play creates a new item, so broadcasts about
			// another fragment's audio, or about an earlier item of this one, are dropped.
			if (service == null || currentItem == null || service.getCurrentItem() != currentItem) {
				return;
			}
			String action = intent.getAction();
			if ("com.iflytek.somusicbeta.playstatechanged".equals(action)) {
				String state = intent.getStringExtra("playstate");
				if ("PLAYING".equals(state)) {
					if (paused) {
						onPlayResumed();
					} else {
						onPlayBegin();
					}
					paused = false;
					playing = true;
				} else if ("PAUSED".equals(state)) {
					paused = true;
					playing = false;
					onPlayPaused();
				} else if ("UNINIT".equals(state) || "READY".equals(state)) {
					paused = false;
					playing = false;
					onPlayStopped();
				}
			} else if ("com.iflytek.somusicbeta.playbackcomplete".equals(action)) {
				paused = false;
				playing = false;
				onPlayFinished();
			} else if ("com.iflytek.somusicbeta.playbackerror".equals(action)) {
				paused = false;
				playing = false;
				onPlayStopped();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.somusicbeta.playstatechanged");
		filter.addAction("com.iflytek.somusicbeta.playbackcomplete");
		filter.addAction("com.iflytek.somusicbeta.playbackerror");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(playStateReceiver, filter);
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(playStateReceiver);
		super.onDestroy();
	}

	/**
	 * 播放或暂停：同一类别、同一位置的音频正在播放时暂停，否则从头播放
	 *
	 * @return 1开始播放，0暂停，-1无法播放
	 */
	protected int playAudio(String url, int position, int typeId) {
		PlayerService service = PlayerHelper.getPlayerService();
		if (TextUtils.isEmpty(url) || service == null) {
			return -1;
		}
		// Example: tapping row 3 with type 0 twice. The first call plays and sets playing. The
		// second call, while the service still holds that item, pauses and returns 0. A paused
		// item is not resumed: playing is false, so a third tap falls through and plays the URL
		// again from the start.
		if (service.getCurrentItem() == currentItem && currentItem != null && position == currentPosition
				&& typeId == currentCategory && playing) {
			service.pause();
			return 0;
		}
		currentItem = new NormalMusicItem(url);
		currentPosition = position;
		currentCategory = typeId;
		paused = false;
		// playing and paused are set before any broadcast arrives, so a quick second tap already
		// pauses. The first PLAYING broadcast then calls onPlayBegin.
		playing = true;
		service.play(currentItem);
		return 1;
	}

	@Override
	protected void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			onFragmentVisible();
		} else {
			onFragmentInvisible();
		}
	}

	protected void onFragmentVisible() {
	}

	protected void onFragmentInvisible() {
	}

	protected void onPlayBegin() {
	}

	protected void onPlayPaused() {
	}

	protected void onPlayResumed() {
	}

	protected void onPlayStopped() {
	}

	protected void onPlayFinished() {
	}
}
