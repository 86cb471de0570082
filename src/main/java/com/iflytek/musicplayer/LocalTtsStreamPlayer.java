/*
 * Plays a local item on a main SoundPlayer (streamPlayer, opening getPath). When getText is
 * non-empty, a second SoundPlayer (cachePlayer) plays getText as an accompaniment at
 * getVolumeScale. With text, the accompaniment opens first and message 1 opens the main track
 * getLeadTime()+5000 ms later. The accompaniment reopens each time it ends while the main track
 * plays. After the main track completes, message 2 fires getIntervalTime() ms later to report
 * completion and stop the accompaniment. init must run before play.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iflytek.common.util.StringUtils;
import com.iflytek.musicplayer.SoundPlayer.PlayerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

public class LocalTtsStreamPlayer extends AbstractPlayer {
    /**
     * Carries messages 1 and 2 to LocalTtsHandler; stop and release remove both so neither fires
     * afterwards.
     */
    private Handler handler = new LocalTtsHandler(this);

    /**
     * Package-visible because LocalTtsHandler opens it and reads request.
     */
    SoundPlayer streamPlayer;
    private SoundPlayer cachePlayer;
    LocalTtsItem request = null;

    PlayerListener listener;
    private Context context;

    private SoundPlayer createPlayer(PlayerListener listener) {
        SoundPlayer player = new SoundPlayer();
        player.addListener(listener);
        return player;
    }

    /**
     * Forwards main-player events to the outer listener, except that completion is delayed when an
     * accompaniment is present.
     */
    private class StreamPlayerListener implements PlayerListener {
        @Override
        public void onPaused() {
            if (LocalTtsStreamPlayer.this.listener != null)
                LocalTtsStreamPlayer.this.listener.onPaused();
        }

        @Override
        public void onPlaying() {
            if (LocalTtsStreamPlayer.this.listener != null)
                LocalTtsStreamPlayer.this.listener.onPlaying();
        }

        @Override
        public void onResumed() {
            if (LocalTtsStreamPlayer.this.listener != null)
                LocalTtsStreamPlayer.this.listener.onResumed();
        }

        /**
         * With an accompaniment, completion is reported later by message 2, and the accompaniment
         * is stopped at that point. For example, an interval of 2000 ms reports completion 2 s
         * after the main track ends.
         */
        @Override
        public void onCompleted() {
            if (isCacheReady()) {
                handler.sendEmptyMessageDelayed(2, request.getIntervalTime());
            } else if (LocalTtsStreamPlayer.this.listener != null) {
                LocalTtsStreamPlayer.this.listener.onCompleted();
            }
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
        public void onError(int errorCode) {
            // The error is forwarded first, then the accompaniment is stopped so it does not
            // outlive a failed main track.
            if (LocalTtsStreamPlayer.this.listener != null) {
                LocalTtsStreamPlayer.this.listener.onError(errorCode);
            }
            stopCache();
        }

        @Override
        public void onStopped(boolean cancel) {
            // Always forwards false, whatever value of cancel arrives.
            if (LocalTtsStreamPlayer.this.listener != null)
                LocalTtsStreamPlayer.this.listener.onStopped(false);
        }

        @Override
        public void onPositionChanged(int mSec) {

        }

        @Override
        public void onBuffering(int percent) {

        }
    }

    /**
     * Handles accompaniment events; playing, paused and resumed are forwarded, while errors and
     * stops are not.
     */
    private class CachePlayerListener implements PlayerListener {

        @Override
        public void onCompleted() {
            // Loops the accompaniment only while the main track plays, reapplying the volume on
            // each pass; once the main track has stopped, the accompaniment stays finished.
            if (streamPlayer != null && streamPlayer.isPlaying()) {
                cachePlayer.stopAndNotify(true);
                float scale = request.getVolumeScale();
                cachePlayer.setVolume(scale, scale);
                cachePlayer.open(request.getText());
            }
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
            if (LocalTtsStreamPlayer.this.listener != null)
                LocalTtsStreamPlayer.this.listener.onPlaying();
        }

        @Override
        public void onPaused() {
            if (LocalTtsStreamPlayer.this.listener != null)
                LocalTtsStreamPlayer.this.listener.onPaused();
        }

        @Override
        public void onResumed() {
            if (LocalTtsStreamPlayer.this.listener != null)
                LocalTtsStreamPlayer.this.listener.onResumed();
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onStopped(boolean cancel) {
        }

        @Override
        public void onPositionChanged(int mSec) {

        }

        @Override
        public void onBuffering(int percent) {

        }
    }

    /**
     * True when init has run and the current request has non-empty text; needs play to have set
     * request.
     */
    private boolean isCacheReady() {
        return cachePlayer != null && StringUtils.isNotEmpty(request.getText());
    }

    /**
     * Package-visible for LocalTtsHandler and used after errors; it is a no-op after release.
     */
    final void stopCache() {
        if (cachePlayer != null)
            cachePlayer.stopAndNotify(true);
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

        request = (LocalTtsItem) req;

        // For example, with a lead time of 3000 ms the main track opens 8000 ms after play, while
        // the accompaniment opens immediately.
        if (isCacheReady()) {
            float scale = request.getVolumeScale();
            cachePlayer.setVolume(scale, scale);
            cachePlayer.open(request.getText());
            handler.sendEmptyMessageDelayed(1, request.getLeadTime() + 5000);
        } else {
            String path = request.getPath();
            streamPlayer.open(path);
        }

        return ret;
    }

    @Override
    public void onPlayerEvent(int event, int bundle) {
        super.onPlayerEvent(event, bundle);
    }

    @Override
    public void init(Context context) {
        this.context = context;

        if (streamPlayer == null) {
            streamPlayer = createPlayer(new StreamPlayerListener());
        }

        if (cachePlayer == null) {
            cachePlayer = createPlayer(new CachePlayerListener());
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
            case TypeLOCALTTS:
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
        if (this.streamPlayer != null) {
            streamPlayer.seekTo(ms, true);
            if (isCacheReady() && !cachePlayer.isPlaying()) {
                cachePlayer.resume();
            }
        }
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
        return this.streamPlayer != null && streamPlayer.isPlaying() ? streamPlayer.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return this.streamPlayer == null ? 0 : streamPlayer.getPosition();
    }

    @Override
    public boolean pause() {
        boolean isOk1 = streamPlayer != null && streamPlayer.getState() == PlayerState.PLAYING ? streamPlayer.pause()
                : true;
        boolean isOk2 = isCacheReady() && cachePlayer.getState() == PlayerState.PLAYING ? cachePlayer.pause() : true;
        return isOk1 && isOk2;
    }

    @Override
    public boolean resume() {
        boolean isOk1 = streamPlayer != null && streamPlayer.getState() == PlayerState.PAUSED ? streamPlayer.resume()
                : true;
        boolean isOk2 = cachePlayer != null && cachePlayer.getState() == PlayerState.PAUSED ? cachePlayer.resume() : true;
        return isOk1 && isOk2;
    }

    @Override
    public int stop() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (this.streamPlayer != null)
            this.streamPlayer.stopAndNotify(true);
        if (isCacheReady()) {
            this.cachePlayer.stopAndNotify(true);
        }
        return 0;
    }

    @Override
    public void release() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        if (streamPlayer != null) {
            streamPlayer.stopAndNotify(true);
            streamPlayer.release();
            streamPlayer = null;
        }
        if (cachePlayer != null) {
            cachePlayer.stopAndNotify(true);
            cachePlayer.release();
            cachePlayer = null;
        }
    }
}
