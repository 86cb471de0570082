package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's init callback (com.iflytek.cloud), which no registry
 * serves: code 0 means the synthesizer is ready.
 */
public interface InitListener {

    void onInit(int code);
}
