/*
 * Wraps one SoundPlayer for url and local-file items. init creates it and registers this class as
 * its listener, and every SoundPlayer event is passed unchanged to the listener set by
 * setListener. play stops any open item before opening the new path. After release the player is
 * null, so queries return UNINIT or 0 and commands do nothing until init runs again.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.util.Log;

import com.iflytek.musicplayer.SoundPlayer.PlayerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

/**
 * Plays TypeNORMusic and TypeLocalMusic items (urls and local files) with one SoundPlayer and
 * forwards its events to the listener.
 */
public class LocalTtsPlayer extends AbstractPlayer implements PlayerListener {
    private SoundPlayer player;
    private PlayerListener listener;
    /** Whether the player has opened something, so it needs a reset before the next open. */
    private boolean used;

    /**
     * Returns -2 for an unsupported type, -5 before init, and 0 otherwise.
     */
    @Override
    public int play(PlayableItem req) {
        // The type is checked first, so an unsupported item returns -2 even before init.
        if (!supportsType(req.getType())) {
            Log.e("LocalTtsPlayer", "播放器不兼容");
            return -2;
        }
        if (player == null) {
            Log.e("LocalTtsPlayer", "你还没有调用create方法，不能使用");
            return -5;
        }
        // The open item is stopped before the next open; the first play on a fresh player skips
        // this because nothing is open yet.
        if (used) {
            player.stopAndNotify(true);
        }
        used = true;
        // A return of 0 only means the path was handed to the player.
        player.open(req.getPath());
        return 0;
    }

    @Override
    public void init(Context context) {
        // Repeated init calls keep the existing player, so this class is registered as its
        // listener once per player.
        if (player == null) {
            player = new SoundPlayer();
            player.addListener(this);
            used = false;
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        // Events raised while the listener is null are dropped.
        this.listener = listener;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean supportsType(PlayerType type) {
        return type == PlayerType.TypeNORMusic || type == PlayerType.TypeLocalMusic;
    }

    /**
     * A paused player stays paused after the seek.
     */
    @Override
    public int seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec, player.getState() == PlayerState.PLAYING);
        }
        return 0;
    }

    @Override
    public PlayerState getState() {
        return player != null ? player.getState() : PlayerState.UNINIT;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return player != null ? player.getPosition() : 0;
    }

    /**
     * The player is dropped, so init must run again before play.
     */
    @Override
    public void release() {
        if (player != null) {
            player.release();
            // With the field null, play returns -5 until init creates a new player.
            player = null;
        }
    }

    @Override
    public boolean pause() {
        // False without a player, otherwise whatever SoundPlayer.pause reports.
        return player != null && player.pause();
    }

    @Override
    public boolean resume() {
        return player != null && player.resume();
    }

    @Override
    public int stop() {
        if (player != null) {
            // The same stop call play makes before opening a new item.
            player.stopAndNotify(true);
        }
        return 0;
    }

    @Override
    public void onStopped(boolean isInitiative) {
        // Each callback from here on checks listener for null and passes its arguments through
        // unchanged.
        if (listener != null)
            listener.onStopped(isInitiative);
    }

    @Override
    public void onOpening() {
        if (listener != null)
            listener.onOpening();
    }

    @Override
    public void onOpened() {
        if (listener != null)
            listener.onOpened();
    }

    @Override
    public void onBuffering(int percent) {
        if (listener != null)
            listener.onBuffering(percent);
    }

    @Override
    public void onCompleted() {
        if (listener != null)
            listener.onCompleted();
    }

    @Override
    public void onError(int what) {
        if (listener != null)
            listener.onError(what);
    }

    @Override
    public void onPositionChanged(int position) {
        if (listener != null)
            listener.onPositionChanged(position);
    }

    @Override
    public void onReady() {
        if (listener != null)
            listener.onReady();
    }

    @Override
    public void onPaused() {
        if (listener != null)
            listener.onPaused();
    }

    @Override
    public void onPlaying() {
        if (listener != null)
            listener.onPlaying();
    }

    @Override
    public void onIdle() {
        if (listener != null)
            listener.onIdle();
    }

    @Override
    public void onResumed() {
        if (listener != null)
            listener.onResumed();
    }
}
