/*
 * Puts text on the system clipboard as plain-text ClipData.
 */
package com.iflytek.common.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, and the new clip replaces the current one.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
