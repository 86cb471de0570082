package com.android.internal.util;

/**
 * Stand-in for the platform's hidden interface com.android.internal.util.Predicate, which Fresco
 * 0.12.0 calls and which the Android 35 jar no longer has. On a device the platform's own copy
 * is loaded first.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
