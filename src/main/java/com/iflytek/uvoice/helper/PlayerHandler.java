/*
 * Turns the player's queued messages into playback steps on the handler's thread: message 1 starts
 * a segment with a fresh retry count, and message 2 replays the current segment as a retry.
 */
package com.iflytek.uvoice.helper;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {


    final StreamAudioPlayer player;

    PlayerHandler(StreamAudioPlayer player) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates the
        // player, so playNext runs there.
        super();
        this.player = player;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                player.retryCount = 0;
                player.playNext();
                break;
            case 2:
                player.playNext();
                break;
        }
    }
}
