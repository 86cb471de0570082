package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's error type (com.iflytek.cloud), which no registry serves:
 * handed to SynthesizerListener.onCompleted when a text cannot be spoken (null means success).
 */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
