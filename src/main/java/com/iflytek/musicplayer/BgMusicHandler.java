/*
 * Handles message 2, posted one second after the main track completes. It reports completion to
 * the outer listener, then stops the background stream through resumeStream. Other message codes
 * are ignored.
 */
package com.iflytek.musicplayer;

import android.os.Handler;
import android.os.Message;

class BgMusicHandler extends Handler {
    final BgMusicStreamPlayer container;

    BgMusicHandler(BgMusicStreamPlayer container) {
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            if (container.listener != null)
                container.listener.onCompleted();
            container.resumeStream();
            break;
        default:
            break;
        }
    }

}
