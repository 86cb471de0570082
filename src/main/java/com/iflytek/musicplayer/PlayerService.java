/*
 * Plays audio for bound clients. onCreate gives SoundPlayer the service context, builds a
 * PlayerRouter, initialises it and registers the service as its listener. play, pause, resume,
 * stop and seekTo calls are forwarded to that router, which does the playing. The router's
 * callbacks come back through the PlayerListener methods, and each one becomes a local broadcast;
 * state changes go out as ACTION_PLAY_STATE_CHANGED. The service also keeps the last played item
 * and its PlayingSource, and holds a media-eject receiver from onCreate until onDestroy.
 */
package com.iflytek.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.iflytek.musicplayer.SoundPlayer.PlayerListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

/**
 * 播放服务：所有界面通过它播放，由PlayerRouter选择播放器，播放事件以本地广播通知界面
 */
public class PlayerService extends Service implements PlayerListener {

    private static final String ACTION_PLAY_STATE_CHANGED = "com.iflytek.somusicbeta.playstatechanged";
    private static final String ACTION_PLAYBACK_PREPARE = "com.iflytek.somusicbeta.playbackprepare";
    private static final String ACTION_PLAYBACK_COMPLETE = "com.iflytek.somusicbeta.playbackcomplete";
    private static final String ACTION_PLAYBACK_ERROR = "com.iflytek.somusicbeta.playbackerror";
    private static final String ACTION_BUFFERING = "com.iflytek.somusicbeta.buffering";
    private static final String ACTION_VOLUME_CHANGED = "com.iflytek.somusicbeta.volchenged";
    private static final String ACTION_PLAYING_INDEX = "com.iflytek.somusicbeta.streamdata_playingindex";
    private static final String ACTION_FORCE_MUSIC_COMPLETE = "com.iflytek.somusicbeta.forcemusiccomplete";
    private static final String ACTION_STREAM_DATA_END = "com.iflytek.somusicbeta.streamdata_end";

    /** 存储卡弹出时的监听 */
    interface StorageListener {
        void onMediaEject();
    }

    /**
     * Where the current item is read from or written to.
     */
    static class PlayingSource {
        private final PlayableItem item;

        PlayingSource(PlayableItem item) {
            this.item = item;
        }

        /**
         * Compares a path prefix only, with no file access: a LocalMusicItem is checked by its
         * file path and any other item by its source URL. An item whose path lies under the
         * external storage directory returns true, a web URL returns false, and a null path
         * returns false.
         */
        boolean isOnExternalStorage() {
            String external = Environment.getExternalStorageDirectory().getPath();
            String path = item instanceof LocalMusicItem ? item.getPath() : item.getSourceUrl();
            return path != null && path.startsWith(external);
        }
    }

    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    private final IBinder binder = new PlayerBinder();
    private PlayerRouter router;
    private PlayableItem currentItem;
    private MediaEjectReceiver ejectReceiver;

    StorageListener storageListener;
    PlayingSource currentSource;
    boolean suspended;
    boolean interrupted;
    int currentVolume;

    @Override
    public void onCreate() {
        super.onCreate();
        SoundPlayer.setContext(this);
        router = new PlayerRouter(true);
        router.init(this);
        router.setListener(this);

        ejectReceiver = new MediaEjectReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI as their data, and a filter without a data scheme
        // would not match them, so the receiver would never be called.
        filter.addDataScheme("file");
        registerReceiver(ejectReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it; clients reach it by binding.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate; if this is skipped, Android reports a leaked
        // receiver.
        unregisterReceiver(ejectReceiver);
        router.release();
        super.onDestroy();
    }

    /**
     * Plays the item; getCurrentItem returns this same object from now on.
     */
    public int play(PlayableItem item) {
        // The item and its source are recorded before the router is called, so listeners reached
        // during router.play already see them. A null item clears currentSource but is still
        // passed to the router, whose result is returned unchanged.
        currentItem = item;
        currentSource = item != null ? new PlayingSource(item) : null;
        return router.play(item);
    }

    public boolean pause() {
        return router.pause();
    }

    public boolean resume() {
        return router.resume();
    }

    public void stop() {
        router.stop();
    }

    final void stopPlayback() {
        stop();
    }

    public void seekTo(int msec) {
        router.seekTo(msec);
    }

    /**
     * Releases only the router and leaves the service running; onDestroy calls router.release
     * again.
     */
    public void release() {
        router.release();
    }

    /** The item last passed to play. */
    public PlayableItem getCurrentItem() {
        return currentItem;
    }

    public PlayerState getPlayState() {
        return router.getState();
    }

    /** ms */
    public int getCurrentPosition() {
        return router.getPosition();
    }

    /** ms */
    public int getDuration() {
        return router.getDuration();
    }

    /** 0-100 */
    public int getPlayProgress() {
        int duration = router.getDuration();
        // The 100L keeps the multiplication in long, so long positions cannot overflow an int. For
        // example, position 90000 ms with duration 180000 ms gives 50. A duration of zero or
        // below, as before anything is loaded, gives 0.
        return duration > 0 ? (int) (router.getPosition() * 100L / duration) : 0;
    }

    /** Length in ms of the stream just played; read once the speech has ended. */
    public int getStreamLength() {
        return router.getDuration();
    }

    /** Plays the current item again. */
    final void autoPlay() {
        if (currentItem != null) {
            // Goes through play, so currentSource is rebuilt for the same item. Nothing happens
            // until an item has been played.
            play(currentItem);
        }
    }

    final void onVolumeChanged() {
        Intent intent = new Intent(ACTION_VOLUME_CHANGED);
        // Sends whatever currentVolume holds; the value is not read from the system here.
        intent.putExtra("volumevalue", currentVolume);
        send(intent);
    }

    private void send(Intent intent) {
        // The broadcast reaches only receivers registered with LocalBroadcastManager inside this
        // app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendState(PlayerState state) {
        Intent intent = new Intent(ACTION_PLAY_STATE_CHANGED);
        // The state is sent as its enum name, so receivers must compare it with PlayerState names.
        intent.putExtra("playstate", state.name());
        send(intent);
    }

    @Override
    public void onStopped(boolean isInitiative) {
        // Reported as READY whether or not the stop was initiative.
        sendState(PlayerState.READY);
    }

    @Override
    public void onOpening() {
        sendState(PlayerState.OPENING);
    }

    /** The players report the end of a stream's data here. */
    @Override
    public void onOpened() {
        send(new Intent(ACTION_STREAM_DATA_END));
    }

    @Override
    public void onBuffering(int percent) {
        // The percent is not put into the intent.
        send(new Intent(ACTION_BUFFERING));
    }

    @Override
    public void onCompleted() {
        send(new Intent(ACTION_PLAYBACK_COMPLETE));
    }

    @Override
    public void onError(int what) {
        // The error code is not put into the intent.
        send(new Intent(ACTION_PLAYBACK_ERROR));
    }

    /** The index of the segment (text line) now playing. */
    @Override
    public void onPositionChanged(int position) {
        Intent intent = new Intent(ACTION_PLAYING_INDEX);
        intent.putExtra("playing_index", position);
        send(intent);
    }

    @Override
    public void onReady() {
        send(new Intent(ACTION_PLAYBACK_PREPARE));
    }

    @Override
    public void onPaused() {
        sendState(PlayerState.PAUSED);
    }

    @Override
    public void onPlaying() {
        sendState(PlayerState.PLAYING);
    }

    /** The speech has ended while its background music still plays. */
    @Override
    public void onIdle() {
        send(new Intent(ACTION_FORCE_MUSIC_COMPLETE));
    }

    @Override
    public void onResumed() {
        // Sent with the same PLAYING state as onPlaying, so receivers cannot tell a resume from a
        // start.
        sendState(PlayerState.PLAYING);
    }
}
