package com.a.a;

/**
 * Stand-in for an obfuscated outside library type that no registry serves: only the two nested
 * interfaces that com.iflytek.c.b.callback extends. Nothing calls their own members.
 */
public class q {

    public interface b_2<T> {
    }

    public interface c_2 {
    }
}
