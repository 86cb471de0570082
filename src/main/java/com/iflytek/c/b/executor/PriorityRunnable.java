/*
 * Wraps a Runnable with the priority and sequence that the comparators read; run delegates to it.
 */
package com.iflytek.c.b.executor;

class PriorityRunnable implements Runnable {

    public Priority priority;
    long sequence;
    private Runnable runnable;

    PriorityRunnable(Priority priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

}
