/*
 * Wraps one Android MediaPlayer with its own PlayerState and fans MediaPlayer callbacks out to a
 * list of PlayerListeners. open sets OPENING and starts an asynchronous prepare; the prepared
 * callback reports onReady and, unless autoStart is set, calls start2, which starts playback and
 * sets PLAYING. pause and resume switch only between PLAYING and PAUSED. stop and errors replace
 * the MediaPlayer with a new one. Each new MediaPlayer gets its wake mode from the static context,
 * so setContext belongs before construction.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器类
 * 
 */
public class SoundPlayer {
    public enum PlayerState {
        /**
         * 未初始化
         */
        UNINIT,
        /**
         * 就绪状态
         */
        READY,
        /**
         * 播放url撞停，但是没有开始
         */
        REQUEST_PLAY_URL,
        /**
         * 执行播放动作，需要初始化播放器
         */
        PREPARE,
        /**
         * 构建好播放器
         */
        OPENING,
        /**
         * 播放中
         */
        PLAYING,
        /**
         * 暂停中
         */
        PAUSED
    };

    /**
     * Invoked by open in place of opening a path while pendingReplay is set.
     */
    public interface PendingCallback {
        public void onReplay();
    }

    /**
     * SoundPlayer itself raises onOpening, onReady, onBuffering, onPlaying, onPaused, onResumed,
     * onCompleted, onError and onStopped, the last always with false. CacheStreamPlayer also
     * raises onOpened and onPositionChanged.
     */
    public interface PlayerListener {
        public void onStopped(boolean isInitiative);

        public void onOpening();

        public void onOpened();

        public void onBuffering(int percent);

        public void onCompleted();

        public void onError(int what);

        public void onPositionChanged(int position);

        // internal events
        public void onReady();

        public void onPaused();

        public void onPlaying();

        public void onIdle();

        public void onResumed();
    }

    private static SoundPlayer instance;
    private static Context context = null;

    /**
     * Package-private; replaced by initPlayer on every reset and null after release.
     */
    MediaPlayer mediaPlayer;
    /**
     * Duplicates are allowed and nothing removes entries, so a listener added twice hears every
     * event twice.
     */
    private List<PlayerListener> listeners;
    private PlayerState state;
    /**
     * Read by the seek-complete callback; true after construction and overwritten by each seekTo.
     */
    boolean autoPlay;
    /**
     * False by default, which makes the prepared callback start playback itself. When true,
     * whoever handles onReady must call start2.
     */
    boolean autoStart;
    private int position;
    private String currentPath;
    private boolean pendingReplay;
    private PendingCallback pendingCallback;

    public SoundPlayer() {
        mediaPlayer = null;
        listeners = new ArrayList<PlayerListener>();
        state = PlayerState.READY;
        autoPlay = true;
        position = 0;
        currentPath = null;
        pendingReplay = false;
        pendingCallback = null;
        initPlayer();
    }

    /**
     * Loops by index and re-reads size on each pass, so a listener added during dispatch is called
     * in the same pass. Every notify method here works the same way.
     */
    private void notifyBuffering(int percent) {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onBuffering(percent);
        }
    }

    /**
     * 设置context变量
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Codes used in this class are 10 for bad argument, 11 for bad state, 8 for I/O or unknown
     * media error, 9 when the media server died, and -1 for anything else.
     */
    private void notifyError(int what) {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onError(what);
        }
    }

    /**
     * prepareAsync returns at once, and the prepared listener carries on. Failures stop the player
     * and report 10 for a bad argument, 11 for a bad state and 8 for I/O. Any other exception stops
     * the player and reports -1.
     */
    private void prepareSource(String path) {
        try {
            // reset returns a used MediaPlayer to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            // stop runs before notifyError, so listeners see onStopped and then onError, by which
            // point a new MediaPlayer is already in place.
            stop();
            notifyError(10);
            e.printStackTrace();
            Log.i("somusic", "player error IllegalArgumentException");
        } catch (IllegalStateException e) {
            stop();
            notifyError(11);
            e.printStackTrace();
            Log.i("somusic", "player error IllegalStateException");
        } catch (IOException e) {
            stop();
            notifyError(8);
            e.printStackTrace();
            Log.i("somusic", "player error ioexception");
        } catch (Exception e) {
            stop();
            notifyError(-1);
            e.printStackTrace();
        }
    }

    /**
     * The field points at a new MediaPlayer before the old one is released. The release runs on a
     * new thread, so the caller does not wait for it. With fullReset false, the state keeps its
     * previous value.
     */
    private void resetPlayer(boolean fullReset) {
        final MediaPlayer oldPlayer = mediaPlayer;
        initPlayer();
        if (fullReset)
            setState(PlayerState.READY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    oldPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Because this method is final, the constructor's call cannot land in a subclass override.
     */
    final void initPlayer() {
        mediaPlayer = new MediaPlayer();
        // A partial wake lock keeps the CPU running during playback; it uses the static context
        // set by setContext.
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // The state is READY before listeners hear onCompleted.
                setState(PlayerState.READY);
                notifyCompleted();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
                notifyBuffering(arg1);
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer arg0) {
                notifyPrepared();
                // With autoStart false (the default), playback begins right after listeners get
                // onReady. With autoStart true, starting is left to whoever reacts to onReady.
                if (!autoStart) {
                    start2();
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer arg0) {
                // seekTo paused playback, so without autoPlay the player stays paused at the new
                // position.
                if (autoPlay)
                    start2();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {

                switch (arg1) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Log.i("somusic", "player error died");
                    // A dead media server leads to a synchronous release, a 300 ms wait and a new
                    // MediaPlayer. There is no state change and no onStopped, only error 9.
                    mediaPlayer.release();
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initPlayer();
                    notifyError(9);
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.i("somusic", "player error unknown");
                    stop();
                    notifyError(8);
                    break;
                default:
                    stop();
                    notifyError(-1);
                    break;
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    private void notifyPlaying() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onPlaying();
        }
    }

    private void notifyPrepared() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onReady();
        }
    }

    private void notifyCompleted() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onCompleted();
        }
    }

    private void notifyPaused() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onPaused();
        }
    }

    private void notifyResumed() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onResumed();
        }
    }

    private void notifyStopped() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onStopped(false);
        }
    }

    private void notifyOpening() {
        for (int i = 0; i < listeners.size(); ++i) {
            listeners.get(i).onOpening();
        }
    }

    public PlayerState getState() {
        return state;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Pauses first, so playback holds during the seek, and a failed pause is only printed. The
     * state field is untouched; for example, seekTo(30000, false) from PLAYING leaves the player
     * paused at 30 s while getState still returns PLAYING.
     */
    public void seekTo(int msec, boolean autoStart) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.seekTo(msec);
            this.autoPlay = autoStart;
        }
    }

    /**
     * Only stores the value; no listener is told.
     */
    public void setState(PlayerState state) {
        this.state = state;
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void open(String path) {
        // A pending replay is consumed here: the flag is cleared, the callback runs if one is set,
        // and path is ignored.
        if (pendingReplay) {
            pendingReplay = false;
            if (pendingCallback != null)
                pendingCallback.onReplay();
        } else {
            currentPath = path;
            Log.i("somusic", path);
            // OPENING is set and announced before the asynchronous prepare begins.
            setState(PlayerState.OPENING);
            notifyOpening();
            prepareSource(path);
        }
    }

    /**
     * Like stop, but with true it also resets the state to READY.
     */
    public void stopAndNotify(boolean fullReset) {
        resetPlayer(fullReset);
        notifyStopped();
    }

    /**
     * Returns 0 when the call throws, for instance on a null player after release.
     */
    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public int getPosition() {
        try {
            // Stores the read position in the position field as well as returning it.
            return position = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            position = 0;
        }
        return 0;
    }

    /**
     * Swaps in a new MediaPlayer without changing state, then tells listeners onStopped(false).
     */
    public void stop() {
        resetPlayer(false);
        notifyStopped();
    }

    public boolean pause() {
        // Acts only in PLAYING. The state moves to PAUSED and listeners hear onPaused even when
        // MediaPlayer.pause threw.
        if (getState() == PlayerState.PLAYING) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setState(PlayerState.PAUSED);
            notifyPaused();
            return true;
        }
        return false;
    }

    public boolean resume() {
        // Acts only in PAUSED. The state becomes PLAYING and listeners hear onResumed, not
        // onPlaying, even when start threw.
        if (getState() == PlayerState.PAUSED) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setState(PlayerState.PLAYING);
            notifyResumed();
            return true;
        }
        return false;
    }

    /**
     * Asks the MediaPlayer rather than the state field, and returns false when the call throws.
     */
    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void release() {
        // The field is cleared and the state set to READY at once, while the old player is
        // released on a new thread. start2 needs a non-null player, so it must not run after
        // release.
        final MediaPlayer oldPlayer = mediaPlayer;
        mediaPlayer = null;
        setState(PlayerState.READY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    oldPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void start2() {
        // No null check or try here, so this requires a prepared MediaPlayer. The state becomes
        // PLAYING before listeners hear onPlaying.
        mediaPlayer.start();
        Log.v("app", "在播放器内部设置了播放的状态");
        setState(PlayerState.PLAYING);
        notifyPlaying();
    }

}
