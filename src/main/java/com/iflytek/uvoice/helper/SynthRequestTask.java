/*
 * Runnable queued on the player's executor once a segment is signed; it runs streamSynth and turns
 * any thrown exception into onFailure(0).
 */
package com.iflytek.uvoice.helper;

class SynthRequestTask implements Runnable {
    final StreamAudioPlayer player;



    SynthRequestTask(StreamAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        try {
            player.streamSynth();
        } catch (Exception exp) {
            player.onFailure(0);
        }
    }
}
