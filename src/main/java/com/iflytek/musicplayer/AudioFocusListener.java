/*
 * Player listener that ties a BgMusicStreamPlayer's cachePlayer to its own playback. It acts on
 * only two events, completion and ready, and ignores the rest.
 */
package com.iflytek.musicplayer;

class AudioFocusListener implements SoundPlayer.PlayerListener {

    final BgMusicStreamPlayer player;

    AudioFocusListener(BgMusicStreamPlayer player) {
        this.player = player;
    }

    @Override
    public void onOpening() {
    }

    @Override
    public void onError(int what) {
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onCompleted() {
        // When the source completes while cachePlayer is still playing, playback is restarted
        // first and streamPlayer is resumed after.
        if (player.cachePlayer != null && player.cachePlayer.isPlaying())
        {
            player.startPlayback();
            player.streamPlayer.resume();
        }
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onReady() {
        // Starts cachePlayer once the source is ready. The isPlaying check keeps a second ready
        // event from starting it again.
        if (player.cachePlayer != null && !player.cachePlayer.isPlaying()) {
            player.cachePlayer.start2();
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onStopped(boolean isInitiative) {
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onIdle() {
    }
}
