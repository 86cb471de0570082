package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek speech SDK's set-up entry (com.iflytek.cloud), which no registry
 * serves: keeps the "key=value,key=value" parameters the app hands over (appid, server_url).
 * The stand-in synthesizer needs no account, so nothing else is done with them.
 */
public class SpeechUtility {

    /** The utility made last; a run can read the parameters the app handed over. */
    public static SpeechUtility last;

    public final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        last = new SpeechUtility(params);
        return last;
    }
}
