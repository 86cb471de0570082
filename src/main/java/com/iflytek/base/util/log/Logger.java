/*
 * Sends debug, verbose and info messages to Logcat under one tag only while the static enabled
 * flag is on; toast() always shows.
 */
package com.iflytek.base.util.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 调试日志；enabled 为 false 时只有 toast 生效
 */
public class Logger {

    private static final String TAG = "uvoice";

    /**
     * Global switch shared by all calls, off by default.
     */
    public static boolean enabled = false;

    /**
     * Created eagerly, so getInstance() needs no locking.
     */
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void debug(String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public void verbose(String msg) {
        if (enabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public void info(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Ignores enabled; it must run on a thread with a Looper, normally the main thread.
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
