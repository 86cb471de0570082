/*
 * Declares the operations every player exposes: init before play, control through pause, resume,
 * seekTo and stop, state and timing queries, and release. onPlayerEvent is an empty hook that the
 * players shown extend.
 */
package com.iflytek.musicplayer;

import android.content.Context;

import com.iflytek.musicplayer.SoundPlayer.PlayerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

public abstract class PlayerBase {

    public void onPlayerEvent(int eventType, int param0) {

    }

    /**
     * The players shown return 0 on success, -2 for an unsupported type and -5 when init has not
     * run.
     */
    public abstract int play(PlayableItem req);

    public abstract void init(Context context);

    public abstract void setListener(PlayerListener listener);

    public abstract boolean isSeekable();

    public abstract boolean supportsType(PlayerType type);

    public abstract int seekTo(int msec);

    public abstract PlayerState getState();

    public abstract int getDuration();

    public abstract int getPosition();

    public abstract void release();

    public abstract boolean pause();

    public abstract boolean resume();

    public abstract int stop();
}
