/*
 * Creates threads named xTID#1, xTID#2 and so on from a per-factory counter.
 */
package com.iflytek.c.b.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    /**
     * Starts at 1; getAndIncrement keeps numbers unique across concurrent calls.
     */
    private final AtomicInteger tag = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "xTID#" + tag.getAndIncrement());
    }

}
