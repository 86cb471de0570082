/*
 * Runs Runnables on a ThreadPoolExecutor whose queue orders waiting PriorityRunnables with the
 * FIFO or LIFO comparator. execute first stamps each PriorityRunnable with a sequence number, so
 * the comparator can break ties in priority.
 */
package com.iflytek.c.b.executor;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityExecutor implements Executor {

    private static final int MAX_POOL_SIZE = 256;
    /**
     * Static, so sequence numbers are shared by every PriorityExecutor instance.
     */
    private static final AtomicLong sequence = new AtomicLong(0);
    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    private static final Comparator<Runnable> fifoComparator = new FifoComparator();
    private static final Comparator<Runnable> lifoComparator = new LifoComparator();

    private final ThreadPoolExecutor executor;

    public PriorityExecutor(int poolSize, boolean fifo) {
        Comparator<Runnable> comparator = fifoComparator;
        if (!fifo) {
            comparator = lifoComparator;
        }
        // The queue is unbounded, and 256 is only its initial capacity. Extra tasks therefore wait
        // in the queue rather than starting threads beyond poolSize. A task handed directly to a
        // new core thread skips the ordering.
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue(MAX_POOL_SIZE, comparator);
        this.executor = new ThreadPoolExecutor(poolSize, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, queue, threadFactory);
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof PriorityRunnable) {
            ((PriorityRunnable) runnable).sequence = sequence.getAndIncrement();
        }
        executor.execute(runnable);
    }

}
