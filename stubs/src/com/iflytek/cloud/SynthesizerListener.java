package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for the iFlytek speech SDK's synthesis callbacks (com.iflytek.cloud), which no registry
 * serves. SpeechSynthesizer calls them on the main thread: onBufferProgress while the audio is
 * made, onSpeakBegin, onSpeakProgress while it plays, onSpeakPaused / onSpeakResumed, and
 * onCompleted(null) at the end or onCompleted(error).
 */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onSpeakPaused();

    void onSpeakResumed();

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
