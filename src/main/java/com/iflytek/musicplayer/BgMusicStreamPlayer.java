/*
 * Plays a main track on a SoundPlayer (cachePlayer) and, when the request has a non-empty
 * getBgUrl, a background track on a PlaybackController (streamPlayer) at reduced volume. The
 * background comes from the local file at getImageUrl if that file exists and is non-empty.
 * Otherwise it is streamed from getBgUrl while the bytes are written to getExtraUrl, and onSeek
 * later moves that file onto getImageUrl. init must run before play. Main-player events pass
 * through BgMusicCacheListener, while controller events arrive at this class. The background loops
 * by being rebuilt in onCompletion for as long as the main track plays.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BgMusicStreamPlayer extends AbstractPlayer implements BufferListener, OnPreparedListener,
        OnBufferingListener, OnSeekListener, OnCompletionListener, OnErrorListener, OnPauseListener,
        OnResumeListener, OnDataListener, OnStopListener {
    /**
     * Passed to every PlaybackController built here, and used by BgMusicCacheListener for the
     * delayed completion message 2.
     */
    Handler handler = new BgMusicHandler(this);

    PlaybackController streamPlayer;
    SoundPlayer cachePlayer;
    /**
     * Set by play; isCacheReady, isCacheComplete, startPlayback and onSeek read it, so they need a
     * prior play.
     */
    private NetBgMusicItem request = null;

    /**
     * Outer listener, which may be null; every relay checks it first.
     */
    PlayerListener listener;
    private PlayerListener cacheListener = new BgMusicCacheListener(this);
    private PlayerListener streamListener = new AudioFocusListener(this);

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
     * Registers this object for every controller callback, so a controller rebuilt by
     * startPlayback reports to the same methods as the first.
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
     * True only after init, and only when the request has a non-empty getBgUrl; every stream-side
     * action is gated on this.
     */
    final boolean isCacheReady() {
        return cachePlayer != null && StringUtils.isNotEmpty(request.getBgUrl());
    }

    /**
     * Treats getImageUrl as a local file path; a missing or 0-byte file counts as incomplete, and
     * a 0-byte file sends startPlayback back to the network URL.
     */
    private boolean isCacheComplete() {
        String path = request.getImageUrl();
        File fFile = new File(path);
        return fFile.exists() && fFile.length() > 0;
    }

    /**
     * Releases any previous controller before building a new one, so at most one background stream
     * is held.
     */
    final void startPlayback() {
        if (streamPlayer != null) {
            streamPlayer.release();
            streamPlayer = null;
        }
        streamPlayer = createStreamPlayer();
        streamPlayer.setPreload(request.isValid());
        // The background plays at 30% volume on both channels.
        streamPlayer.setVolume(0.3f, 0.3f);
        // A complete local copy is opened directly; otherwise the URL is streamed and the bytes
        // are written to getExtraUrl.
        if (isCacheComplete()) {
            streamPlayer.open(request.getImageUrl(), 1);
        } else {
            setOutputFile(streamPlayer, request.getExtraUrl());
            streamPlayer.open(request.getBgUrl(), 1);
        }
    }

    final void resumeStream() {
        if (isCacheReady() && streamPlayer != null) {
            streamPlayer.stop();
        }
    }

    @Override
    public int play(PlayableItem req) {
        if (!supportsType(req.getType())) {
            Log.e("CacheStreamPlayer", "播放器不兼容");
            return -2;
        }

        int ret = 0;

        if (cachePlayer == null) {
            Log.e("CacheStreamPlayer", "你还没有调用create方法，不能使用");
            return -5;// 报异常
        }

        // The cast relies on requests of type TypeNetBGMusic being NetBgMusicItem instances.
        request = (NetBgMusicItem) req;

        // The background controller is built and opened before the main track is opened.
        if (isCacheReady()) {
            startPlayback();
        }
        cachePlayer.open(request.getPath());

        return ret;
    }

    @Override
    public void onPlayerEvent(int eventType, int param0) {
        super.onPlayerEvent(eventType, param0);
    }

    @Override
    public void init(Context context) {
        if (streamPlayer != null) {
            streamPlayer.release();
            streamPlayer = null;
        }

        if (cachePlayer == null) {
            cachePlayer = new SoundPlayer();
            cachePlayer.setAutoStart(true);
            cachePlayer.addListener(cacheListener);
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
            case TypeNetBGMusic:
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
        if (this.cachePlayer != null) {
            cachePlayer.seekTo(ms, true);
            if (isCacheReady() && streamPlayer != null && !streamPlayer.isActive()) {
                streamPlayer.resume();
            }
        }
        return 0;
    }

    @Override
    public PlayerState getState() {
        return this.cachePlayer != null ? cachePlayer.getState() : PlayerState.UNINIT;
    }

    @Override
    public int getDuration() {
        return this.cachePlayer != null ? cachePlayer.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return this.cachePlayer == null ? 0 : cachePlayer.getPosition();
    }

    @Override
    public boolean pause() {
        boolean isOk1 = cachePlayer != null && cachePlayer.getState() == PlayerState.PLAYING ? cachePlayer.pause()
                : true;
        boolean isOk2 = isCacheReady() ? streamPlayer != null && streamPlayer.getState() == PlayerState.PLAYING ? streamPlayer
                .pause() : false
                : true;
        return isOk1 && isOk2;
    }

    @Override
    public boolean resume() {
        boolean isOk1 = cachePlayer != null && cachePlayer.getState() == PlayerState.PAUSED ? cachePlayer.resume()
                : true;
        boolean isOk2 = isCacheReady() ? streamPlayer != null && streamPlayer.getState() == PlayerState.PAUSED ? streamPlayer
                .resume() : false
                : true;
        return isOk1 && isOk2;
    }

    @Override
    public int stop() {
        handler.removeMessages(2);
        this.cachePlayer.stopAndNotify(true);
        if (isCacheReady() && streamPlayer != null) {
            this.streamPlayer.stop();
        }
        return 0;
    }

    @Override
    public void onPrepared(PlaybackController controller) {
        controller.start();
        if (cachePlayer != null && !cachePlayer.isPlaying()) {
            cachePlayer.start2();
        }
    }

    @Override
    public void onBuffering(PlaybackController controller, int percent) {
    }

    @Override
    public void onError(PlaybackController controller, int what, int extra) {
    }

    @Override
    public void release() {
        handler.removeMessages(2);
        if (cachePlayer != null) {
            cachePlayer.stopAndNotify(true);
            cachePlayer.release();
            cachePlayer = null;
        }
        if (streamPlayer != null) {
            streamPlayer.release();
            streamPlayer = null;
        }
    }

    @Override
    public void onCompletion(PlaybackController controller) {
        if (cachePlayer != null && cachePlayer.isPlaying()) {
            startPlayback();
            streamPlayer.play();
        }
    }

    @Override
    public void onSeek(PlaybackController controller) {
        if (!isCacheComplete()) {
            String src = request.getImageUrl();
            String dst = request.getExtraUrl();
            if (src != null && dst != null) {
                // 把缓存的文件删除
                File imageFile = new File(src);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                // 把加速的文件改为缓存的名字
                File bgFile = new File(dst);
                if (bgFile.exists()) {
                    // 重命名
                    bgFile.renameTo(imageFile);
                }
            }
        }
    }

    @Override
    public void onBufferReady(AudioBuffer buffer) {

    }

    @Override
    public void onBufferReleased(AudioBuffer buffer) {

    }

    @Override
    public void onPause(PlaybackController controller) {

    }

    @Override
    public void onResume(PlaybackController controller) {

    }

    @Override
    public void onStop(PlaybackController controller) {

    }

    @Override
    public void onProgress(int ms) {

    }

    @Override
    public void onFinished() {

    }
}
