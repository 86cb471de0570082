/*
 * Routes play requests to one of several players chosen by PlayerType, and forwards each control
 * call to the player that is currently active. The candidates are built once in the constructor
 * and searched in list order. A separate background-speech player is tried only when no listed
 * player matches and the request has background. Context, listener and a remembered volume event
 * are pushed into a player as it is selected, so init, setListener and onPlayerEvent may be called
 * before play. When a request moves to a different player, the previous one is released.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.os.Handler;

import com.iflytek.musicplayer.SoundPlayer.PlayerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

import java.util.ArrayList;
import java.util.List;

public class PlayerRouter extends PlayerBase {// 根据不同类型的请求选出合适的播放器

	/**
	 * Stored by init and handed to each player at selection time, so init should run before play.
	 */
	private Context context;

	/**
	 * The first player whose supportsType accepts the type wins, so order decides overlaps.
	 */
	private List<AbstractPlayer> players = new ArrayList<AbstractPlayer>();
	/**
	 * Kept outside players, so selectPlayer never returns it. It exists only when the
	 * constructor's flag is true.
	 */
	private CacheStreamPlayer ttsPlayer = null;

	private AbstractPlayer activePlayer = null;

	private PlayerListener listener;

	/**
	 * Last values from onPlayerEvent, with -1 meaning none seen. They are replayed only when
	 * stream >= 0 and level > 0, so a level of 0 is never forwarded.
	 */
	private int volumeStream = -1;
	private int volumeLevel = -1;

	/**
	 * 构造播放器设置器
	 * 
	 * @param useMusic
	 *            是否加入TTS及音乐播放器
	 */
	public PlayerRouter(boolean useMusic) {
		initPlayers(players, useMusic);
	}

	/**
	 * Re-runs init and setListener on the matching player on every call, even when it is already
	 * active. Returns null when no player matches.
	 */
	private AbstractPlayer selectPlayer(PlayerType playerType) {
		AbstractPlayer player = null;

		int count = players.size();
		for (int i = 0; i < count; i++) {

			player = players.get(i);

			if (player.supportsType(playerType)) {// 找到播放器

				player.init(context);
				player.setListener(listener);

				if (volumeStream >= 0 && volumeLevel > 0) {
					player.onPlayerEvent(volumeStream, volumeLevel);
				}

				return player;
			}
		}

		return null;
	}

	@Override
	public int play(PlayableItem request) {
		int ret = -1;

		if (null != request) {
			try {
				// The old player is kept so it can be released once the new one is chosen.
				// Selection returns the same shared instance for the same type, so a repeat
				// request does not release the player it reuses.
				AbstractPlayer p = this.activePlayer;
				this.activePlayer = null;

				this.activePlayer = selectPlayer(request.getType());

				// 没有合适的播放器时尝试专用BGTTS播放器
				if (activePlayer == null && null != ttsPlayer && request.hasBackground() && ttsPlayer.supportsType(request.getType())) {
					// 专用BGTTS播放器
					ttsPlayer.init(context);
					ttsPlayer.setListener(listener);

					if (volumeStream >= 0 && volumeLevel > 0)
						ttsPlayer.onPlayerEvent(volumeStream, volumeLevel);

					activePlayer = ttsPlayer;
				}

				if (activePlayer == null) {
					activePlayer = selectPlayer(request.getType());
				}

				if (p != null && activePlayer != p) {
					p.release();// 如果切换了播放器，释放下老的
				}

				// With no player found, ret stays -1. Any exception from selection or play is
				// printed and also leaves -1.
				if (activePlayer != null) {
					ret = activePlayer.play(request);
					return ret;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Nothing is sent now; the values reach a player at its next selection.
	 */
	@Override
	public void onPlayerEvent(int what, int args1) {
		// 保存下来，选择播放器时再设置
		this.volumeStream = what;
		this.volumeLevel = args1;
	}

	@Override
	public void init(Context context) {
		this.context = context;

	}

	/**
	 * Also applied to the active player, so a new listener takes effect during playback.
	 */
	@Override
	public void setListener(PlayerListener listener) {
		this.listener = listener;

		try {
			if (activePlayer != null)
				activePlayer.setListener(listener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * With usePlayable false, the list holds only a LocalTtsPlayer and no background-speech player
	 * is created.
	 */
	protected void initPlayers(List<AbstractPlayer> apList, boolean usePlayable) {
		if (usePlayable) {
			ttsPlayer = new CacheStreamPlayer(new Handler());

			apList.add(new NetTtsStreamPlayer());

			apList.add(new LocalTtsStreamPlayer());

			apList.add(new TtsMediaPlayer());

			apList.add(new BgMusicStreamPlayer());
		}

		apList.add(new LocalTtsPlayer());

	}

	@Override
	public boolean isSeekable() {// 是否支持快进快退
		return activePlayer != null ? activePlayer.isSeekable() : false;
	}

	/**
	 * Consults only the listed players, not the separate background-speech player.
	 */
	@Override
	public boolean supportsType(PlayerType playerType) {

		boolean ret = false;

		for (int i = 0; i < players.size(); i++) {

			if (this.players.get(i).supportsType(playerType)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Returns 0 whatever the active player reports, and does nothing when none is active.
	 */
	@Override
	public int seekTo(int second) {
		if (activePlayer != null)
			activePlayer.seekTo(second);

		return 0;
	}

	/**
	 * Reports UNINIT when nothing is active or the call throws.
	 */
	@Override
	public PlayerState getState() {
		try {
			AbstractPlayer p = activePlayer;
			if (null != p)
				return p.getState();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return PlayerState.UNINIT;
	}

	@Override
	public int getDuration() {
		try {
			return activePlayer != null ? activePlayer.getDuration() : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	@Override
	public int getPosition() {
		try {
			return activePlayer != null ? activePlayer.getPosition() : 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	/**
	 * Clearing activePlayer makes the next play select afresh, so this player is not released
	 * again on a switch.
	 */
	@Override
	public void release() {
		try {
			if (activePlayer != null) {
				activePlayer.release();
				activePlayer = null;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean pause() {
		try {
			return activePlayer != null ? activePlayer.pause() : false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean resume() {
		try {
			return activePlayer != null ? activePlayer.resume() : false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	@Override
	public int stop() {
		try {
			if (activePlayer != null) {
				activePlayer.stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

}
