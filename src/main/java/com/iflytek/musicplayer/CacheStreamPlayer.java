/*
 * Adapts a PlaybackController to the SoundPlayer.PlayerListener callbacks. init builds the
 * controller on the handler given to the constructor and registers this object for the
 * controller's prepare, buffering, error, completion, pause, resume, stop and data events; each
 * event is passed to the single listener set by setListener, if any. play accepts only
 * TypeNetMusic items, may send the controller's output to a file named by the item's source URL,
 * and then opens and starts the item's path. The other control and query methods fall back to
 * UNINIT, 0 or false when init has not run or release has cleared the controller.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iflytek.musicplayer.stream.PlaybackController;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CacheStreamPlayer extends AbstractPlayer implements PlaybackController.OnPreparedListener, PlaybackController.OnBufferingListener,
PlaybackController.OnCompletionListener, PlaybackController.OnErrorListener, PlaybackController.OnPauseListener,
PlaybackController.OnResumeListener, PlaybackController.OnDataListener, PlaybackController.OnStopListener
{
    /**
     * Null until init and again after release; each method that uses this field checks it for null
     * first.
     */
    private PlaybackController player;
    private SoundPlayer.PlayerListener listener;
    private Context context;
    private BasePlayRequest currentItem = null;
    /**
     * Passed to every PlaybackController that init builds.
     */
    private Handler handler;

    public CacheStreamPlayer(Handler mHandler) {
        handler = mHandler;
    }

    /**
     * 缓存到文件
     */
    private void cacheToFile(String path) {
        // A FileOutputStream creates or truncates the file. If the file cannot be opened, the
        // error is only printed and playback goes on without a cache file.
        try {
            if (path != null && player != null)
            {
                FileOutputStream stream = new FileOutputStream(path);
                player.setOutputStream(stream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
    }

    @Override
    public int play(PlayableItem item) {
        // Returns -2 for an unsupported type and -5 before init. It returns 0 otherwise, even when
        // the path is null and nothing is opened.
        if (supportsType(item.getType())) {
            if (player != null) {
                // The item must be a BasePlayRequest, or this cast throws ClassCastException.
                currentItem = ((BasePlayRequest) item);
                String path = currentItem.getPath();
                // The source URL serves as the cache file path. PlayableItem's default
                // getSourceUrl returns null, which skips caching.
                cacheToFile(currentItem.getSourceUrl());
                clearCache();
                if (path != null) {
                    player.setPreload(currentItem.isValid());
                    player.open(path, 1);
                    player.play();
                }
                return 0;
            }
            Log.e("CacheStreamPlayer", "你还没有调用create方法，不能使用");
            return -5;
        }
        Log.e("CacheStreamPlayer", "播放器不兼容");
        return -2;
    }

    @Override
    public void onPlayerEvent(int what, int level) {
        super.onPlayerEvent(what, level);
        clearCache();
    }

    @Override
    public void init(Context context) {
        // Calling init again releases the previous controller first, so only one controller is
        // live at a time.
        if (player != null)
            release();
        this.context = context;
        player = new PlaybackController(handler);
        player.setOnPreparedListener(this);
        player.setOnBufferingListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnPauseListener(this);
        player.setOnResumeListener(this);
        player.setOnStopListener(this);
        player.setOnDataListener(this);
    }

    @Override
    public void onPrepared(PlaybackController player) {
        // The listener hears onReady before the controller is flushed.
        if (listener != null)
            listener.onReady();
        player.flush();
    }

    @Override
    public void onBuffering(PlaybackController player, int percent) {
        if (listener != null)
            listener.onBuffering(percent);
    }

    @Override
    public void onCompletion(PlaybackController player) {
        if (listener != null)
            listener.onCompleted();
    }

    @Override
    public void onError(PlaybackController player, int what, int extra) {
        if(listener != null)
            listener.onError(what);
    }

    @Override
    public void setListener(SoundPlayer.PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Not seekable: seekTo ignores the position and returns 0.
     */
    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public boolean supportsType(PlayerType type) {
        if (type != null) {
            switch (type) {
            case TypeNetMusic:
                return true;
            }
        }
        return false;
    }

    @Override
    public int seekTo(int position) {
        return 0;
    }

    /**
     * A resumed controller is reported as onPlaying, not onResumed.
     */
    @Override
    public void onResume(PlaybackController player) {
        if (listener != null)
            listener.onPlaying();
    }

    @Override
    public void onProgress(int index) {
        if (listener != null)
            listener.onPositionChanged(index);
    }

    public void onOpened(PlaybackController player) {
        if (listener != null)
            listener.onOpened();
    }

    @Override
    public void onStop(PlaybackController player) {
        // Always reported with false.
        if(listener != null)
            listener.onStopped(false);
    }

    @Override
    public void onPause(PlaybackController player) {
        if(listener != null)
            listener.onPaused();
    }

    @Override
    public SoundPlayer.PlayerState getState() {
        return player != null ? player.getState() : SoundPlayer.PlayerState.UNINIT;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return player == null ? 0 : player.getPosition();
    }

    @Override
    public void release() {
        // Clearing the field makes later calls fall back to their defaults until init builds a new
        // controller.
        if(player!=null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean pause() {
        return player == null ? false : player.pause();
    }

    @Override
    public boolean resume() {
        return player == null ? false : player.resume();
    }

    @Override
    public int stop() {
        if (player != null) {
            player.stop();
        }
        return 0;
    }

}
