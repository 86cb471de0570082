/*
 * Runnable that closes the player's open input stream, clearing the field so release() sees no
 * active stream, and then disconnects its HTTP connection; closeStream queues it on the player's
 * single-thread executor.
 */
package com.iflytek.uvoice.helper;

import java.io.IOException;

class CloseStreamTask implements Runnable {
    final StreamAudioPlayer player;



    CloseStreamTask(StreamAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            if (player.inputStream != null) {
                player.inputStream.close();
                player.inputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.disconnectConnection();
    }
}
