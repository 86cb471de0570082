/*
 * Opens a URL in whatever app handles ACTION_VIEW for it.
 */
package com.iflytek.common.system;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用系统浏览器打开网址
 */
public class BrowserHelper {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app matches, the call is silently ignored.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可用的浏览器
        }
    }
}
