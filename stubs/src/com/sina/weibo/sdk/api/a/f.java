package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's share API (com.sina.weibo.sdk.api.a, the obfuscated names its
 * callers use), which no registry serves. a() registers the app key (kept in registeredAppKey so a
 * run can see what was handed over); a(Intent, handler) reads the result code Weibo puts in the
 * intent it starts the app's share activity with (extra EXTRA_RESULT) and hands it to the handler.
 * a(Context, text, image) shares: it keeps the text (lastText) and answers as Weibo does once the
 * user has posted, starting the app's activity for ACTION_SDK_REQ_ACTIVITY with result 0.
 */
public class f {

    public static final String EXTRA_RESULT = "_weibo_stand_in_result";

    /** The text shared last. */
    public static volatile String lastText;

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

    public boolean a(Context context, String text, Bitmap image) {
        lastText = text;
        Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
        answer.setPackage(context.getPackageName());
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        answer.putExtra(EXTRA_RESULT, 0);
        context.startActivity(answer);
        return true;
    }
}
