/*
 * Plays a network speech item through a PlaybackController (streamPlayer). The controller is fed
 * by request.getCallback() and the request's segments, and its bytes are written to the
 * getSourceUrl file. When getText is non-empty, a SoundPlayer accompaniment plays that text. This
 * class listens to both players. play opens and plays the controller. Once it is prepared, an
 * accompaniment opens and message 1 starts the controller getLeadTime()+1000 ms later; without
 * one, the controller starts at once. The accompaniment reopens while the controller is active,
 * and the controller's completion is reported through message 2 after getIntervalTime.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iflytek.common.util.StringUtils;
import com.iflytek.musicplayer.SoundPlayer.PlayerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.musicplayer.stream.AudioBuffer;
import com.iflytek.musicplayer.stream.BufferListener;
import com.iflytek.musicplayer.stream.PlaybackController;
import com.iflytek.musicplayer.stream.PlaybackController.OnBufferingListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnCompletionListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnDataListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnErrorListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnPauseListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnPreparedListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnResumeListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnSeekListener;
import com.iflytek.musicplayer.stream.PlaybackController.OnStopListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class NetTtsStreamPlayer extends AbstractPlayer implements BufferListener, OnPreparedListener, OnBufferingListener,
        OnSeekListener, OnCompletionListener, OnErrorListener, OnPauseListener, OnResumeListener,
        OnDataListener, OnStopListener, PlayerListener {
    /**
     * Shared with every controller built here; release clears all of its pending messages and
     * callbacks.
     */
    private Handler handler = new NetTtsHandler(this);

    /**
     * Package-visible because NetTtsHandler starts it.
     */
    PlaybackController streamPlayer;
    private SoundPlayer cachePlayer;
    private NetTtsItem request = null;

    PlayerListener listener;
    private Context context;

    /**
     * Does nothing if path or player is null; if the file cannot be opened, the exception is
     * printed and setOutputStream is not called.
     */
    private void setOutputFile(PlaybackController player, String path) {
        if (null != path && null != player) {
            try {
                player.setOutputStream(new FileOutputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers this object for every controller callback, so a controller replaced by init
     * reports to the same methods.
     */
    private PlaybackController createStreamPlayer() {
        PlaybackController player = new PlaybackController(handler);
        player.setOnPreparedListener(this);
        player.setOnBufferingListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnPauseListener(this);
        player.setOnResumeListener(this);
        player.setOnStopListener(this);
        player.setOnDataListener(this);
        player.setBufferListener(this);
        player.setOnSeekListener(this);
        return player;
    }

    /**
     * True when init has run and the current request has non-empty text; needs play to have set
     * request.
     */
    private boolean isCacheReady() {
        return cachePlayer != null && StringUtils.isNotEmpty(request.getText());
    }

    private void resetState() {
    }

    @Override
    public int play(PlayableItem req) {
        if (!supportsType(req.getType())) {
            Log.e("CacheStreamPlayer", "播放器不兼容");
            return -2;
        }

        int ret = 0;

        if (streamPlayer == null) {
            Log.e("CacheStreamPlayer", "你还没有调用create方法，不能使用");
            return -5;// 报异常
        }

        request = (NetTtsItem) req;

        // The data source and the output file are set before open, so the controller has both when
        // playback begins.
        streamPlayer.setSource(request.getCallback());

        String path = request.getPath();
        setOutputFile(streamPlayer, request.getSourceUrl());

        resetState();

        if (path != null) {
            // The order is open, then setSegments, then play; onPrepared decides whether the
            // controller starts now or after the lead delay.
            streamPlayer.setPreload(request.isValid());
            streamPlayer.open(path, 1);
            streamPlayer.setSegments(request.getSegments());
            streamPlayer.play();
        }

        // The volume is set here and reapplied on every accompaniment loop in onCompleted.
        if (isCacheReady()) {
            float scale = request.getVolumeScale();
            cachePlayer.setVolume(scale, scale);
        }

        return ret;
    }

    @Override
    public void onPlayerEvent(int eventType, int param0) {
        super.onPlayerEvent(eventType, param0);
        resetState();
    }

    @Override
    public void init(Context context) {
        this.context = context;
        if (streamPlayer != null) {
            streamPlayer.release();
            streamPlayer = null;
        }
        streamPlayer = createStreamPlayer();

        if (cachePlayer == null) {
            cachePlayer = new SoundPlayer();
            cachePlayer.addListener(this);
        }
    }

    @Override
    public void release() {
        // Passing null removes every pending message, so neither a delayed start nor a delayed
        // completion fires after release.
        handler.removeCallbacksAndMessages(null);
        if (streamPlayer != null) {
            streamPlayer.release();
            streamPlayer = null;
        }
        if (cachePlayer != null) {
            cachePlayer.stopAndNotify(true);
            cachePlayer.release();
            cachePlayer = null;
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public boolean supportsType(PlayerType type) {
        boolean ret = false;
        if (type != null) {
            switch (type) {
            case TypeNETTTS:
                ret = true;
                break;
            default:
                break;
            }
        }
        return ret;
    }

    @Override
    public int seekTo(int ms) {
        return 0;
    }

    @Override
    public PlayerState getState() {
        if (isCacheReady()
                && (cachePlayer.getState() == PlayerState.OPENING
                        || cachePlayer.getState() == PlayerState.PREPARE
                        || cachePlayer.getState() == PlayerState.PLAYING || cachePlayer.getState() == PlayerState.PAUSED)) {
            return cachePlayer.getState();
        }
        return this.streamPlayer != null ? streamPlayer.getState() : PlayerState.UNINIT;
    }

    @Override
    public int getDuration() {
        return this.streamPlayer != null ? streamPlayer.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return this.streamPlayer == null ? 0 : streamPlayer.getPosition();
    }

    @Override
    public boolean pause() {
        boolean isOk = true;

        if (isCacheReady()
                && (cachePlayer.getState() == PlayerState.PLAYING
                        || cachePlayer.getState() == PlayerState.OPENING || cachePlayer.getState() == PlayerState.PREPARE)
                && this.streamPlayer != null && this.streamPlayer.getState() != PlayerState.PLAYING) {
            streamPlayer.stop();
            cachePlayer.stopAndNotify(true);
            handler.removeCallbacksAndMessages(null);
            if (this.listener != null)
                this.listener.onStopped(true);
        } else {
            boolean isOk1 = streamPlayer != null && streamPlayer.getState() == PlayerState.PLAYING ? streamPlayer
                    .pause() : true;
            boolean isOk2 = isCacheReady() && cachePlayer.getState() == PlayerState.PLAYING ? cachePlayer.pause() : true;
            isOk = isOk1 && isOk2;
        }
        return isOk;
    }

    @Override
    public boolean resume() {
        boolean isOk1 = streamPlayer != null && streamPlayer.getState() == PlayerState.PAUSED ? streamPlayer.resume()
                : true;
        boolean isOk2 = isCacheReady() && cachePlayer.getState() == PlayerState.PAUSED ? cachePlayer.resume() : true;
        return isOk1 && isOk2;
    }

    @Override
    public int stop() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (this.streamPlayer != null)
            this.streamPlayer.stop();
        if (isCacheReady()) {
            this.cachePlayer.stopAndNotify(true);
        }
        return 0;
    }

    @Override
    public void onProgress(int ms) {
        if (this.listener != null) {
            this.listener.onPositionChanged(ms);
        }
    }

    @Override
    public void onPrepared(PlaybackController controller) {
        if (this.listener != null) {
            this.listener.onReady();
        }

        if (isCacheReady()) {
            handler.sendEmptyMessageDelayed(1, request.getLeadTime() + 1000);
            cachePlayer.open(request.getText());
        } else {
            controller.start();
        }
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(PlaybackController controller, int what, int extra) {
        if (this.listener != null) {
            this.listener.onError(what);
        }

        pauseCache();
    }

    @Override
    public void onFinished() {

    }

    /**
     * Stops the accompaniment rather than pausing it; package-visible for NetTtsHandler.
     */
    final void pauseCache() {
        if (cachePlayer != null)
            cachePlayer.stopAndNotify(true);
    }

    @Override
    public void onCompletion(PlaybackController controller) {
        if (isCacheReady()) {
            handler.sendEmptyMessageDelayed(2, request.getIntervalTime());
        } else if (this.listener != null) {
            this.listener.onCompleted();
        }
        if (this.listener != null) {
            this.listener.onIdle();
        }
    }

    @Override
    public void onBuffering(PlaybackController controller, int percent) {

        if (this.listener != null)
            this.listener.onBuffering(percent);
    }

    @Override
    public void onBufferReady(AudioBuffer buffer) {

    }

    @Override
    public void onBufferReleased(AudioBuffer buffer) {

    }

    @Override
    public void onStopped(boolean cancel) {

    }

    @Override
    public void onPause(PlaybackController controller) {
        if (this.listener != null)
            this.listener.onPaused();
    }

    @Override
    public void onResume(PlaybackController controller) {
        if (!isCacheReady() && this.listener != null)
            this.listener.onPlaying();
    }

    @Override
    public void onStop(PlaybackController controller) {
        if (this.listener != null)
            this.listener.onStopped(false);
    }

    @Override
    public void onSeek(PlaybackController controller) {
        if (this.listener != null)
            this.listener.onOpened();
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onOpening() {

    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onPlaying() {
        if (this.listener != null)
            this.listener.onPlaying();
    }

    @Override
    public void onPaused() {
        if (this.listener != null)
            this.listener.onPaused();

    }

    @Override
    public void onResumed() {
        if (this.listener != null)
            this.listener.onPlaying();

    }

    @Override
    public void onCompleted() {
        // Cached audio finished while the stream is still running: replay it
        if (streamPlayer != null && streamPlayer.isActive()) {
            // Volume is reapplied before the text is reopened, matching the scale set in play.
            cachePlayer.stopAndNotify(true);
            float scale = request.getVolumeScale();
            cachePlayer.setVolume(scale, scale);
            cachePlayer.open(request.getText());
        }
    }

    @Override
    public void onPositionChanged(int mSec) {

    }

    @Override
    public void onError(int errorCode) {

    }
}
