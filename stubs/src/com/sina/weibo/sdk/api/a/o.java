package com.sina.weibo.sdk.api.a;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's API factory (com.sina.weibo.sdk.api.a, the obfuscated names its
 * callers use), which no registry serves.
 */
public class o {

    public static f a(Context context, String appKey) {
        return new f(appKey);
    }
}
