/*
 * Serializable snapshot of a playlist, its current and previous index, and a sequence mode that
 * defaults to 2.
 */
package com.iflytek.uvoice.player;

import com.iflytek.musicplayer.PlayableSource;

import java.io.Serializable;
import java.util.List;

public class PlayState implements Serializable {
	public List<? extends PlayableSource> playList;
	public int index;
	public int lastIndex;
	public int sequenceMode=2;
}
