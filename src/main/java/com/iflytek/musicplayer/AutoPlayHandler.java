/*
 * Starts playback on a deferred message, whatever the message holds. The service is told to
 * auto-play only when its player is READY or PREPARE and neither its suspended nor its interrupted
 * flag is set.
 */
package com.iflytek.musicplayer;

import android.os.Handler;
import android.os.Message;

import com.iflytek.musicplayer.SoundPlayer.PlayerState;

class AutoPlayHandler extends Handler {
    final PlayerService service;

    AutoPlayHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((service.getPlayState() == PlayerState.READY || service.getPlayState() == PlayerState.PREPARE)
                && !service.suspended && !service.interrupted) {
            // 就绪或准备状态且未被挂起时自动播放
            service.autoPlay();
        }
    }
}
