package com.sina.weibo.sdk.api.a;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share API (com.sina.weibo.sdk.api.a, the obfuscated names its
 * callers use), which no registry serves. a() registers the app key (kept in registeredAppKey so a
 * run can see what was handed over); a(Intent, handler) reads the result code Weibo puts in the
 * intent it starts the app's share activity with (extra EXTRA_RESULT) and hands it to the handler.
 */
public class f {

    public static final String EXTRA_RESULT = "_weibo_stand_in_result";

    /** The app key registered last. */
    public static volatile String registeredAppKey;

    private final String appKey;

    f(String appKey) {
        this.appKey = appKey;
    }

    public boolean a() {
        registeredAppKey = appKey;
        return true;
    }

    /** Returns false, and calls nothing, when the intent carries no Weibo result. */
    public boolean a(Intent intent, e.a_2 handler) {
        if (intent == null || !intent.hasExtra(EXTRA_RESULT)) {
            return false;
        }
        handler.a(new c_2(intent.getIntExtra(EXTRA_RESULT, 2)));
        return true;
    }
}
