package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's response handler holder (com.sina.weibo.sdk.api.a, the obfuscated
 * names its callers use), which no registry serves.
 */
public class e {

    /** Hears the result of a share, from f.a(Intent, a_2). */
    public interface a_2 {
        void a(c_2 resp);
    }
}
