/*
 * When run, sets the music stream volume to a fixed value with no flags, so no system volume UI is
 * requested. It then records the value on the service and notifies it.
 */
package com.iflytek.musicplayer;

import android.content.Context;
import android.media.AudioManager;

class VolumeRunnable implements Runnable {
    final PlayerService service;
    final int volume;

    VolumeRunnable(PlayerService service, int volume) {
        this.service = service;
        this.volume = volume;
    }

    @Override
    public void run() {
        AudioManager am = (AudioManager) service
                .getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                0);
        service.currentVolume = volume;
        service.onVolumeChanged();
    }
}
