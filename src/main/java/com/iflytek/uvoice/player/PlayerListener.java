/*
 * Playback callbacks that PlayerActivity registers for with PlayerController. PlayerActivity
 * answers onPlayRequested with true when it has shown the mobile-network prompt.
 */
package com.iflytek.uvoice.player;

import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayableSource;

public interface PlayerListener {
	
	public void onError(int errorCode,String message);

	public void onStop(int index);

	public void onMusicChanged(PlayableSource playlist,int index,int errorCode,PlayableItem playInfo,boolean done);

	public void onPlay(int id);

	public void onPaused(int id);

	public boolean onPlayRequested(int id);
}
