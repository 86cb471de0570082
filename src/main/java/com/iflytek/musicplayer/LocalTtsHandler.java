/*
 * Handles the two delayed messages of LocalTtsStreamPlayer. Message 1 opens the main track at
 * request.getPath() once the lead delay ends. Message 2 reports completion to the outer listener
 * and stops the accompaniment.
 */
package com.iflytek.musicplayer;

import android.os.Handler;
import android.os.Message;

class LocalTtsHandler extends Handler {
    final LocalTtsStreamPlayer container;

    LocalTtsHandler(LocalTtsStreamPlayer container) {
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            container.streamPlayer.open(container.request.getPath());
            break;
        case 2:
            if (container.listener != null)
                container.listener.onCompleted();
            container.stopCache();
            break;
        default:
            break;
        }
    }

}
