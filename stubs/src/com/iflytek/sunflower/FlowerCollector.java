package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Sunflower analytics SDK (FlowerCollector), which no registry serves. It sends
 * nothing: settings are kept, pages and events are written to the log.
 */
public class FlowerCollector {

    private static final String TAG = "FlowerCollector";

    static String channel;
    static long sessionContinueMillis;
    static boolean captureUncaughtException;
    static boolean pageMode;
    static boolean autoLocation;

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }

    public static void setCaptureUncaughtException(boolean capture) {
        captureUncaughtException = capture;
    }

    public static void openPageMode(boolean open) {
        pageMode = open;
    }

    public static void setAutoLocation(boolean auto) {
        autoLocation = auto;
    }

    /** There is no online configuration to fetch; the listener is never called. */
    public static void updateOnlineConfig(Context context, Object listener) {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, "event " + eventId + (params == null ? "" : " " + params));
    }
}
