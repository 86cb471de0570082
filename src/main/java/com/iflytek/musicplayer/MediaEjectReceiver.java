/*
 * Handles a storage broadcast. An eject action first notifies the service's storage listener, if
 * one is set, and then stops playback when the current source is on external storage. Every other
 * action is only logged.
 */
package com.iflytek.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 存储卡弹出时通知播放服务
 */

class MediaEjectReceiver extends BroadcastReceiver {
    final PlayerService service;

    MediaEjectReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("Service\u951f\u77eb\u7889\u62f7\u951f\u65a4\u62f7action\u951f\u65a4\u62f7  "
                + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
            if (service.storageListener != null) {
                service.storageListener.onMediaEject();
            }

            // Playback from a source that is not on external storage keeps running after an eject.
            if (service.currentSource != null
                    && (service.currentSource.isOnExternalStorage())) {
                service.stopPlayback();
            }
        }
    }
}
