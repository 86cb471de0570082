/*
 * Base presenter for screens that play one audio URL at a time through the shared PlayerService.
 * Its constructor registers a local broadcast receiver for player events, and onDestroy2 removes
 * it. startPlayback acts as a toggle: it stops this instance's own active item and otherwise wraps
 * the URL in a new NormalMusicItem and plays it. The receiver compares the service's current item
 * with currentPlayable by identity. It maps state changes, completion and errors to overridable
 * hooks, and it reports events for any other item as onPlayerStop. stopPlaybackIfCurrent and
 * togglePlayback give subclasses and the back key direct stop and pause control.
 */
package com.iflytek.uvoice.res;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.iflytek.common.util.StringUtils;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.NormalMusicItem;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

public abstract class PlayerBaseFragment extends BasePresenter {

    private PlaybackStateReceiver mPlayerStateReceiver;
    protected int playType;
    protected int playListId;
    /**
     * The receiver, startPlayback and stopPlaybackIfCurrent compare this object with the service's
     * current item by identity to decide whether playback belongs to this instance.
     */
    protected PlayableItem currentPlayable;

    public PlayerBaseFragment(Context context, Application app, AnimationActivity activity) {
        super(context, app, activity);
        // Registration happens in the constructor and removal only in onDestroy2, so every
        // instance must reach onDestroy2 or its receiver stays registered.
        registerReceivers();
    }

    private void registerReceivers() {
        mPlayerStateReceiver = new PlaybackStateReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction("com.iflytek.somusicbeta.playstatechanged");
        f.addAction("com.iflytek.somusicbeta.playbackcomplete");
        f.addAction("com.iflytek.somusicbeta.playbackerror");
        f.addAction("com.iflytek.somusicbeta.volchenged");
        f.addAction("com.iflytek.somusicbeta.buffering");
        f.addAction("com.iflytek.somusicbeta.playbackprepare");
        f.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        f.addAction("com.iflytek.woting.phone");
        LocalBroadcastManager lbManager = LocalBroadcastManager.getInstance(activity);
        lbManager.registerReceiver(mPlayerStateReceiver, f);
    }

    private void unregisterReceivers() {
        if (mPlayerStateReceiver != null) {
            LocalBroadcastManager lbManager = LocalBroadcastManager.getInstance(activity);
            lbManager.unregisterReceiver(mPlayerStateReceiver);
        }
    }

    /**
     * Returns -1 for an empty URL or when there is no player service, 0 when it stopped this
     * instance's active item, and 1 when it started playback. Example: a first call plays and
     * returns 1, and a repeat call with the same list and type while that item is still playing
     * stops it and returns 0.
     */
    protected int startPlayback(String audioUrl, int listId, int playType) {
        int playResult = -1;
        if (StringUtils.isEmpty((CharSequence) audioUrl)) {
            return playResult;
        }

        PlayerService playerService = PlayerHelper.getPlayerService();
        if (playerService != null) {
            PlayableItem currentPa = playerService.getCurrentItem();
            PlayerState state = playerService.getPlayState();
            // The URL takes no part in this test: a call with another URL but the same list and
            // type, while this instance's item is current, counts as the same source.
            if (currentPa == (currentPlayable)
                    && playType == this.playType && listId == this.playListId) {
                // An active item is stopped. In any other state, PAUSED included, a fresh
                // NormalMusicItem is built and played instead of resuming the old one.
                if (state == PlayerState.OPENING || state == PlayerState.PREPARE
                        || state == PlayerState.PLAYING) {
                    playerService.stop();
                    playResult = 0;
                } else {
                    currentPlayable = new NormalMusicItem(audioUrl);
                    playerService.play(currentPlayable);
                    playResult = 1;
                }
            } else {
                // A different source, so its list and type are stored and the next call with the
                // same values takes the toggle branch above.
                this.playListId = listId;
                this.playType = playType;
                currentPlayable = new NormalMusicItem(audioUrl);
                playerService.play(currentPlayable);
                playResult = 1;
            }
        }
        return playResult;
    }

    protected void seekTo(int seekPos) {
        PlayerService playerService = PlayerHelper.getPlayerService();
        if (playerService != null) {
            playerService.seekTo(seekPos);
        }
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }

    protected void onPlayerStart() {
        Log.e("", "onPlayerStart");
    }

    protected void onPlaybackError() {
        showToastResId(R.string.playback_error);
    }

    protected void onPlayerBuffering() {
        Log.e("", "onPlayerBuffering");
    }

    public void onPlayerPause() {
        Log.e("", "onPlayerPause");
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        unregisterReceivers();
    }

    private class PlaybackStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            PlayerService playerService = PlayerHelper.getPlayerService();
            if (action == null || playerService == null)
                return;
            PlayableItem currentPa = playerService.getCurrentItem();
            // Any event while the service's item is not this instance's currentPlayable, including
            // when either is null, is reported only as onPlayerStop.
            if (currentPa == null || currentPlayable == null
                    || currentPa != currentPlayable) {
                onPlayerStop();
                return;
            }
            if ("com.iflytek.somusicbeta.playstatechanged".equals(action)) {
                String playStateStr = intent
                        .getStringExtra("playstate");
                PlayerState playState = Enum.valueOf(PlayerState.class,
                        playStateStr);
                if (playState == null) {
                    onPlayerStop();
                } else {
                    // PAUSED, OPENING and PLAYING map to the pause, buffering and start hooks;
                    // every other state is ignored.
                    switch (playState) {
                        case PAUSED:
                            onPlayerPause();
                            break;

                        case OPENING:
                            onPlayerBuffering();
                            break;

                        case PLAYING:
                            onPlayerStart();
                            break;

                        default:
                            break;
                    }
                }
            } else if ("com.iflytek.somusicbeta.buffering".equals(action)) {

            } else if ("com.iflytek.somusicbeta.playbackcomplete".equals(action)) {
                onPlayerStop();
            } else if ("com.iflytek.somusicbeta.playbackprepare".equals(action)) {

            } else if ("com.iflytek.somusicbeta.playbackerror".equals(action)) {
                onPlaybackError();
            } else if ("com.iflytek.somusicbeta.volchenged".equals(action)) {
                intent.getIntExtra("volumevalue", 0);
            } else if ("com.iflytek.woting.phone".equals(action)) {

            }
        }
    }

    protected void onPlayerStop() {
        Log.e("", "onPlayerStop");
    }

    /**
     * Unlike startPlayback, this also stops a PAUSED item and ignores playType and playListId. It
     * acts only when the service's item is this instance's.
     */
    protected void stopPlaybackIfCurrent() {
        PlayerService playerService = PlayerHelper.getPlayerService();
        if (playerService != null) {
            PlayableItem currentPa = playerService.getCurrentItem();
            PlayerState state = playerService.getPlayState();
            if (currentPa == currentPlayable
                    && (state == PlayerState.OPENING
                    || state == PlayerState.PLAYING
                    || state == PlayerState.PREPARE || state == PlayerState.PAUSED)) {
                playerService.stop();
            }
        }
    }

    /**
     * Acts on whatever the service holds without checking currentPlayable. PLAYING pauses, OPENING
     * or PREPARE stops, and any other state, PAUSED included, is left unchanged.
     */
    protected void togglePlayback() {
        PlayerService playerService = PlayerHelper.getPlayerService();
        if (playerService != null) {
            PlayerState state = playerService.getPlayState();
            if (state == PlayerState.PLAYING) {
                playerService.pause();
            } else if (state == PlayerState.OPENING
                    || state == PlayerState.PREPARE) {
                playerService.stop();
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // Leaving with the back key stops this instance's item, whether playing or paused.
        stopPlaybackIfCurrent();
    }
}
