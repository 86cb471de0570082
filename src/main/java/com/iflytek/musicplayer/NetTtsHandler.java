/*
 * Handles delayed messages for NetTtsStreamPlayer. Message 1 starts the prepared stream controller
 * after the lead delay. Message 2 reports completion to the outer listener and stops the
 * accompaniment through pauseCache.
 */
package com.iflytek.musicplayer;

import android.os.Handler;
import android.os.Message;

class NetTtsHandler extends Handler {
    final NetTtsStreamPlayer container;

    NetTtsHandler(NetTtsStreamPlayer container) {
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            container.streamPlayer.start();
            break;
        case 2:
            if (container.listener != null)
                container.listener.onCompleted();
            container.pauseCache();
            break;
        default:
            break;
        }
    }

}
