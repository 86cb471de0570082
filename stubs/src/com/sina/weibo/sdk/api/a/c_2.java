package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's share response (com.sina.weibo.sdk.api.a, the obfuscated name its
 * callers use), which no registry serves: b is the result code, 0 done, 1 cancelled, 2 failed.
 */
public class c_2 {

    public int b;

    public c_2(int code) {
        this.b = code;
    }
}
