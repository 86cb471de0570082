/*
 * Drives playback of a list of PlayableSource entries through the PlayerService and reports each
 * outcome to registered PlayerListeners and to the floating player window. Public play calls pick
 * an index and pass through togglePlay, which pauses, stops or resumes the current item, or hands
 * off to startItem. startItem plays a cached file directly; for online entries it calls
 * startPlayback, which first checks the network and the mobile-data policy. Player broadcasts
 * reach onBroadcast through the inner receiver, which advances the list on completion or error and
 * moves a finished stream download into the cache. Playlist, source id, index and repeat mode are
 * saved by saveState and reloaded by restoreState whenever the in-memory list is null or empty.
 */
package com.iflytek.uvoice.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.common.net.NetworkTypeUtils;
import com.iflytek.common.net.NetworkUtils;
import com.iflytek.common.net.StreamCacheManager;
import com.iflytek.common.util.file.CacheFileUtils;
import com.iflytek.base.util.log.Logger;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.LocalMusicItem;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayableSource;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerController {
    /**
     * Value 1 makes playNextByMode repeat the current index; any other value advances by one. It
     * is saved and restored together with the playlist.
     */
    public int repeatMode = 2; //播放模式
    private static PlayerController instance;
    private PlayerReceiver receiver; //接收广播
    /**
     * Failure budget shared by playWithRetry and handlePlayerError. It is reset to 3 on every
     * prepare broadcast and whenever playWithRetry drains it to zero.
     */
    private int retryCount = 3; //重试次数
    private boolean enabled = true;
    /**
     * 1 lets streaming proceed on mobile data without asking; 0 makes startPlayback ask listeners
     * through dispatchPendingRequest; any other value refuses without asking.
     */
    private int cacheMode = 0;
    private List<PlayerListener> listeners; //监听列表
    private List<? extends PlayableSource> playlist = null; //播放列表
    private int currentIndex = -1; //正在播放
    /**
     * Id of the content list the playlist came from; every listener callback carries it, and
     * isCurrent compares it.
     */
    private int sourceId = -1; //播放的源
    /**
     * The object last handed to the service; broadcasts are only acted on when the service's
     * current item is this very object.
     */
    private PlayableItem currentItem = null; //播放的实际音频
    /**
     * Set when a stream starts and consumed by commitCacheFile on stream end, together with
     * downloadPath.
     */
    private String cachePath = null;
    private String downloadPath = null;

    private PlayerController() {
        this.listeners = new ArrayList<>();
        registerReceiver2();
        restoreState();
    }

    /**
     * restoreState runs on every call, not only on creation, so a null or emptied playlist is
     * refilled from DataCache each time the instance is fetched.
     */
    public static PlayerController getInstance() {
        if (instance == null) {
            instance = new PlayerController();
        }
        instance.restoreState();
        return instance;
    }


    /*
    播放
    返回 1 播放, 0 暂停或停止, -1 移动网络待确认, -2 无效条目, -3 服务或网络不可用
     */
    private int togglePlay(int sourceId, int index, boolean useCacheMode, boolean reset, boolean isReplay) {
        // An empty list or an out-of-range index falls through to -2.
        if (this.playlist != null && !this.playlist.isEmpty() && index >= 0 && index < playlist.size()) {
            PlayerService service = PlayerHelper.getPlayerService();
            if (service == null) {
                notifyError("");
                return -3;
            }
            SoundPlayer.PlayerState state = service.getPlayState();
            //当前播放的
            PlayableItem item = service.getCurrentItem();
            //要播放的这首
            PlayableSource obj = this.playlist.get(index);
            if (obj == null) {
                return -2;
            }
            // This item is only used for the isSameAs check; startItem and startPlayback build
            // their own items.
            PlayableItem newItem = obj.createPlayableItem();
            //判断要播放的这首和正在播放是否是同一首
            boolean same = this.isCurrent(item, sourceId, index) && newItem.isSameAs(item);
            if ((state == SoundPlayer.PlayerState.PREPARE || state == SoundPlayer.PlayerState.PLAYING) && same) {
                //如果要播放的和正在播放是同一首 则暂停或停止
                if (isReplay) {
                    service.pause();
                    this.notifyBuffering();
                } else {
                    service.stop();
                    this.notifyStopped();
                }
                return 0;
            } else if (state == SoundPlayer.PlayerState.PAUSED && same) {
                //如果是暂停状态 并且和要播放的这首一样 继续播放
                service.resume();
                this.notifyPlayed();
                return 1;
            } else {
                //开始播放
                return startItem(sourceId, index, useCacheMode, reset);
            }
        }
        return -2;
    }

    /*
    通知播放的item改变
     */
    private void notifyItemStarted(final PlayableSource source, final int sourceId, final int index, final PlayableItem newItem, final boolean reset) {
        // The reset flag reaches listeners as the last argument of onMusicChanged; the floating
        // window is refreshed after all listeners have run.
        for (PlayerListener listener : this.listeners) {
            listener.onMusicChanged(source, sourceId, index, newItem, reset);
        }
        SuspendPlayerWindow.updatePlayer();
    }

    /*
    播放
     */
    private int startItem(final int sourceId, final int index, final boolean useCacheMode, boolean refreshBookInfo) {
        final PlayerService service = PlayerHelper.getPlayerService();
        // Position is updated before the entry is checked, so a null entry still moves
        // currentIndex and sourceId. The service is only reached after togglePlay has already
        // checked it for null.
        this.sourceId = sourceId;
        this.currentIndex = index;
        final PlayableSource source = this.playlist.get(index);
        if (source == null) {
            return -2;
        }
        final int resType = source.getResType();
        final String path = source.getCacheFilePath();
        // A null path counts as not cached.
        boolean pathExist = path != null ? new File(path).exists() : false;
        //已经下载过 或者 在线打开
        if (pathExist) {//当前音频文件有缓存
            //播放
            this.currentItem = new LocalMusicItem(path);
            this.currentItem.setTag(path);
            CacheFileUtils.record(path);

            service.play(currentItem);
            // Saved after play so that a restart restores the newly started index.
            this.saveState();

            this.notifyItemStarted(source, this.sourceId, this.currentIndex, this.currentItem, refreshBookInfo);
            return 1;
        } else if (resType == 1) {//在线
            return startPlayback(useCacheMode, refreshBookInfo, service, source, path);
        }
        // An uncached entry whose resType is not 1 returns 0 without playing or notifying.
        return 0;
    }

    /*
    播放
     */
    private int startPlayback(boolean useCacheMode, boolean refreshBookInfo, PlayerService service, PlayableSource source, String path) {
        //先停止
        service.stop();

        if (!checkNetwork()) {
            notifyError("");
            return -3;
        } else {
            Context appContext = UVoiceApplication.getInstance().getApplicationContext();
            // Only playWithRetry passes useCacheMode, so only automatic advancing is held back on
            // a mobile-only connection. The -1 result makes playWithRetry stop looping without
            // spending a retry.
            if (useCacheMode && !isCacheMode() && !NetworkUtils.isWifiConnected(appContext) && NetworkTypeUtils.isMobileConnected(appContext)) {
                if (this.cacheMode == 0) {
                    this.dispatchPendingRequest();
                }
                return -1;
            } else {
                this.currentItem = source.createPlayableItem();
                if (this.currentItem == null) {
                    service.stop();
                    this.notifyStopped();
                    return 0;
                } else {
                    // The tag is the cache path, and the download path is derived from that same
                    // path; commitCacheFile later moves the download to the cache path.
                    this.currentItem.setTag(source.getCacheFilePath());
                    this.cachePath = path;
                    this.downloadPath = StreamCacheManager.getInstance().getDownloadPath(path);
                    service.play(currentItem);
                    this.saveState();
                    this.notifyItemStarted(source, this.sourceId, this.currentIndex, this.currentItem, refreshBookInfo);
                    return 1;
                }
            }
        }
    }

    /**
     * Listeners are asked in registration order; the first one that returns true handles the
     * request, and the rest are skipped.
     */
    private void dispatchPendingRequest() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            if (((PlayerListener) iterator.next()).onPlayRequested(this.sourceId)) {
                return;
            }
        }
    }

    private void handleInnerError(Intent intent, PlayableItem item) {
        // Errors for any item other than this controller's currentItem are dropped.
        if (currentItem.matches(item)) {
            Log.e("PlayerController2", "onPlayerInnerError");
            this.handlePlayerError(UVoiceApplication.getInstance().getString(R.string.playback_error));
        }
    }


    /**
     * Nothing happens when the service or the action is null. When the service's item is not the
     * currentItem object, every received action is routed to onPlaybackComplete. When both items
     * match, only the five actions below are handled, and any other registered action is ignored.
     */
    protected void onBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        PlayerService service = PlayerHelper.getPlayerService();
        if (service != null && action != null) {
            PlayableItem item = service.getCurrentItem();
            if (currentItem != null && item != null && item == currentItem) {
                if ("com.iflytek.somusicbeta.playstatechanged".equals(action)) {
                    this.handlePlayStateChanged(service, item);
                    return;
                } else if ("com.iflytek.somusicbeta.playbackcomplete".equals(action)) {
                    this.onPlaybackComplete();
                    return;
                } else if ("com.iflytek.somusicbeta.playbackprepare".equals(action)) {
                    this.handlePrepare(item);
                    return;
                } else if ("com.iflytek.somusicbeta.playbackerror".equals(action)) {
                    this.handleInnerError(intent, item);
                    return;
                } else if ("com.iflytek.somusicbeta.streamdata_end".equals(action)) {
                    this.commitCacheFile();
                    return;
                }
            } else {
                this.onPlaybackComplete();
                return;
            }
        }
    }

    /**
     * A null state reports a stop; of the non-null states, only PLAYING is reported, and only for
     * a matching item.
     */
    private void handlePlayStateChanged(PlayerService service, PlayableItem item) {
        SoundPlayer.PlayerState state = service.getPlayState();
        if (state == null) {
            this.notifyStopped();
        } else {
            switch (state) {
                case PLAYING: {
                    if (currentItem.matches(item)) {
                        this.onStarted();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    private void handlePrepare(PlayableItem item) {
        // A prepared item means the last attempt worked, so the failure budget is refilled.
        this.retryCount = 3;
        if (currentItem.matches(item)) {
            this.onStarted();
        }
    }

    private void handlePlayerError(String error) {
        // For the current item, one retry is spent and the next entry is tried by repeat mode. If
        // that does not return 1, the service is stopped. An error for another item only notifies
        // listeners.
        if (PlayerHelper.getPlayerService().getCurrentItem() == currentItem) {
            --this.retryCount;
            Logger.log("PlayerController2", "onPlayerError: ");
            this.notifyError(error);
            if (this.playNextByMode() == 1) {
                return;
            }
            PlayerHelper.getPlayerService().stop();
        } else {
            this.notifyError(error);
        }
    }

    private void onStarted() {
        this.notifyPlayed();
    }

    private void onPlaybackComplete() {
        // The next entry is only attempted when the service still holds currentItem; a failed
        // advance or a foreign item reports a stop.
        boolean complete = PlayerHelper.getPlayerService().getCurrentItem() == currentItem && this.playNextByMode() == 1;
        if (!complete) {
            this.notifyStopped();
        }
    }

    /*
    添加监听
     */
    public void addListener(PlayerListener listener) {
        this.listeners.add(listener);
    }

    /*
    添加监听
     */
    public void addListenerAt(PlayerListener listener, int contentSource) {
        // The listener is silently ignored unless contentSource equals the current sourceId.
        if (this.sourceId == contentSource) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        this.listeners.remove(listener);
    }

    /*
    设置播放列表
     */
    public void setPlaylist(List<? extends PlayableSource> list, PlayerListener listener) {
        // The list is compared by identity, so passing the same list object changes nothing. For a
        // new list, remove then add keeps this call from registering that listener twice. Source
        // id and index are not reset here.
        if (list != this.playlist) {
            this.playlist = list;
            this.listeners.remove(listener);
            this.listeners.add(listener);
        }
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    /*
    回复播放状态
     */
    public void restoreState() {
        // The persisted index field carries sourceId and lastIndex carries currentIndex; saveState
        // writes them the same way round.
        if (this.playlist == null || this.playlist.isEmpty()) {
            PlayState state = DataCache.getPlayerResource();
            if (state != null) {
                this.playlist = state.playList;
                this.sourceId = state.index;
                this.currentIndex = state.lastIndex;
                this.repeatMode = state.sequenceMode;

            }
        }
    }

    /*
    存储播放状态
     */
    public void saveState() {
        PlayState PlayState = new PlayState();
        PlayState.playList = this.playlist;
        PlayState.lastIndex = this.currentIndex;
        PlayState.index = this.sourceId;
        PlayState.sequenceMode = this.repeatMode;
        DataCache.savePlayerResource(PlayState);
    }

    /*
    获取当前正在播放的音乐
     */
    public PlayableSource getCurrentItem() {
        // Returns the list entry at currentIndex, not the service's PlayableItem, or null when the
        // index is out of range.
        if (this.playlist != null && this.currentIndex >= 0 && this.currentIndex < this.playlist.size()) {
            return (PlayableSource) this.playlist.get(this.currentIndex);
        }
        return null;
    }

    /*
    获取播放列表
     */
    public List<? extends PlayableSource> getPlaylist() {
        return this.playlist;
    }

    /*
    停止当前播放
     */
    public void stopCurrent() {
        PlayerService service = PlayerHelper.getPlayerService();
        if (service == null) {
            return;
        }
        PlayableItem item = service.getCurrentItem();
        SoundPlayer.PlayerState state = service.getPlayState();


        // Stops only when the service is active or paused on this controller's own position;
        // playback started elsewhere is left alone.
        if (((state == SoundPlayer.PlayerState.OPENING) ||
                state == SoundPlayer.PlayerState.PLAYING ||
                state == SoundPlayer.PlayerState.PREPARE ||
                state == SoundPlayer.PlayerState.PAUSED)
                && this.isCurrent(item, this.sourceId, this.currentIndex)) {
            service.stop();
        }
    }

    /*
    当前是否正在播放
     */
    public boolean isCurrentPlaying() {
        PlayerService service = PlayerHelper.getPlayerService();
        if (service == null) {
            return false;
        }

        PlayableItem item = service.getCurrentItem();
        SoundPlayer.PlayerState state = service.getPlayState();

        // PAUSED does not count as playing here, unlike in stopCurrent.
        if ((state == SoundPlayer.PlayerState.OPENING || state == SoundPlayer.PlayerState.PLAYING || state == SoundPlayer.PlayerState.PREPARE) &&
                this.isCurrent(item, this.sourceId, this.currentIndex)) {
            return true;
        }

        return false;
    }

    /**
     * Pauses are reported through onPaused.
     */
    private void notifyBuffering() {
        for (PlayerListener listener : this.listeners) {
            listener.onPaused(this.sourceId);
        }
        SuspendPlayerWindow.updatePlayer();
    }

    private boolean checkNetwork() {
        // A toast is shown to the user in addition to the false result.
        if (!NetworkUtils.isNetworkAvailable(UVoiceApplication.getInstance())) {
            Toast.makeText(UVoiceApplication.getInstance().getApplicationContext(), R.string.player_controller_network_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean canPlayIndex(int index) {
        return enabled && this.playlist != null && !this.playlist.isEmpty() && index >= 0 && index < this.playlist.size();
    }

    private int playWithRetry(int index) {
        int result = 0;
        boolean complete = false;
        // The same index is retried each pass. Example: three -2 results drain retryCount from 3
        // to 0, after which it resets to 3 and -2 is returned; a 1 ends the loop on the first
        // pass. Since handlePlayerError spends one retry before calling in, fewer passes remain
        // after an error.
        while (this.canPlayIndex(index) && this.retryCount > 0 && !complete) {
            result = this.togglePlay(this.sourceId, index, true, false, false);
            if (result == -1) {
                break;
            } else if (result == 1) {
                complete = true;
            } else {
                complete = false;
            }

            if (!complete) {
                --this.retryCount;
            }
        }

        if (this.retryCount <= 0) {
            this.retryCount = 3;
        }

        return result;
    }

    public int replayCurrent() {
        return this.togglePlay(this.sourceId, this.currentIndex, false, true, true);
    }

    public int playNext() {
        // Example: with 5 entries and currentIndex 4, the index becomes 5 and wraps to 0. A null
        // list leaves the index unchanged, and canPlayIndex then rejects it.
        int index = this.currentIndex + 1;
        if (this.playlist != null && index >= this.playlist.size()) {
            index = 0;
        }

        return this.playWithRetry(index);
    }

    public int playNextByMode() {
        // With repeatMode 1, the current index is played again instead of advancing.
        int index = this.repeatMode == 1 ? this.currentIndex : this.currentIndex + 1;
        if (this.playlist != null && index >= this.playlist.size()) {
            index = 0;
        }

        return this.playWithRetry(index);
    }

    public int playCurrent(boolean stop) {
        // The network is checked even when the entry is cached locally.
        if (!checkNetwork()) {
            notifyError("");
            return -3;
        }
        // Stopping first keeps togglePlay from treating a playing current entry as a pause or stop
        // request, so the entry starts afresh.
        if (stop) {
            PlayerHelper.getPlayerService().stop();
        }

        int result = this.togglePlay(this.sourceId, this.currentIndex, false, false, false);
        // Every non-positive result, including -2, is reported to listeners as a stop.
        if (result <= 0) {
            this.notifyStopped();
        }

        return result;
    }

    public int playPrevious() {
        int index = this.currentIndex - 1;
        // Index 0 wraps to the last entry; an empty list gives -1, which canPlayIndex rejects.
        if (index < 0) {
            if (this.playlist != null) {
                index = this.playlist.size() - 1;
            } else {
                index = 0;
            }
        }

        return this.playWithRetry(index);
    }

    public int playItem(int index) {
        return this.togglePlay(this.sourceId, index, false, true, true);
    }

    /**
     * A listId different from sourceId never counts as the same item in togglePlay, so the entry
     * always starts, and startItem adopts the new id.
     */
    public int playItemAt(int listId, int index) {
        return this.togglePlay(listId, index, false, true, true);
    }

    private boolean isCacheMode() {
        return this.cacheMode == 1;
    }

    /**
     * Compared by object identity, not by isSameAs.
     */
    private boolean isCurrent(PlayableItem item, int listId, int index) {
        return this.currentItem == item && listId == this.sourceId && this.currentIndex == index;
    }

    /**
     * 缓存转移
     */
    private void commitCacheFile() {
        // Any old file at the cache path is deleted before the rename. If no download file exists,
        // the old cache file is still gone. The paths are cleared either way, so later stream-end
        // broadcasts do nothing until the next stream.
        if (cachePath != null && downloadPath != null) {
            File commitFile = new File(this.cachePath);
            if (commitFile.exists()) {
                commitFile.delete();
            }

            File downloadFile = new File(this.downloadPath);
            if (downloadFile.exists()) {
                downloadFile.renameTo(commitFile);
                CacheFileUtils.record(this.cachePath);
            }

            this.cachePath = null;
            this.downloadPath = null;
        }

    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this process
     * arrive. Actions listed here but not handled in onBroadcast still reach it, and they count as
     * a completion when the items differ.
     */
    private void registerReceiver2() {
        if (this.receiver == null) {
            this.receiver = new PlayerReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.iflytek.somusicbeta.playstatechanged");
            filter.addAction("com.iflytek.somusicbeta.playbackcomplete");
            filter.addAction("com.iflytek.somusicbeta.playbackerror");
            filter.addAction("com.iflytek.somusicbeta.volchenged");
            filter.addAction("com.iflytek.somusicbeta.buffering");
            filter.addAction("com.iflytek.somusicbeta.playbackprepare");

            filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
            filter.addAction("com.iflytek.woting.phone");
            filter.addAction("com.iflytek.somusicbeta.streamdata_end");
            filter.addAction("com.iflytek.somusicbeta.streamdata_playingindex");
            filter.addAction("com.iflytek.somusicbeta.forcemusiccomplete");

            LocalBroadcastManager.getInstance(UVoiceApplication.getInstance().getApplicationContext()).registerReceiver(this.receiver, filter);
        }
    }

    /**
     * Each notify method refreshes the floating window after all listeners have run.
     */
    private void notifyStopped() {
        for (PlayerListener listener : listeners) {
            listener.onStop(sourceId);
        }
        SuspendPlayerWindow.updatePlayer();
    }

    private void notifyError(String msg) {
        for (PlayerListener listener : listeners) {
            listener.onError(sourceId, msg);
        }
        SuspendPlayerWindow.updatePlayer();
    }

    private void notifyPlayed() {
        for (PlayerListener listener : listeners) {
            listener.onPlay(sourceId);
        }
        SuspendPlayerWindow.updatePlayer();
    }

    /**
     * A non-static inner class, so each broadcast is forwarded to the controller that registered
     * it.
     */
    public class PlayerReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PlayerController.this.onBroadcast(context, intent);
        }
    }

}
