/*
 * Handles the synthesizer's init result for a TtsPlayer. A non-zero code releases the player and
 * reports error 11. Success marks the player READY and starts the first segment if speak was
 * waiting for init.
 */
package com.iflytek.musicplayer;

import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;

class TtsInitListener implements InitListener {

    final TtsPlayer owner;

    TtsInitListener(TtsPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onInit(int code) {
        Log.d(TtsPlayer.TAG, "InitListener init() code = " + code);

        if (code != 0) {
            owner.release();

            if (owner.listener != null)
                owner.listener.onError(11);

        } else {
            owner.state = PlayerState.READY;

            // finished is set by speak when it had to create a synthesizer. The same start
            // sequence then runs here: reset the index, apply parameters, queue segment 1, speak
            // segment 0.
            if (owner.finished) {
                //第一次初始化并且需要语音合成：执行首次播放
                owner.segmentIndex = 0;
                owner.applyParams();

                owner.nextSegment();
                owner.synthesizer.startSpeaking(owner.segments.get(0).text,
                        owner.synthListener);

                owner.state = PlayerState.PREPARE;
                owner.bufferStarted = false;
            }
        }
    }
}
