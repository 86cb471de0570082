/*
 * Orders PriorityRunnables by priority ordinal, then oldest sequence first; the queue takes the
 * smallest, so UI_TOP (0) precedes BG_LOW (6).
 */
package com.iflytek.c.b.executor;

import java.util.Comparator;

final class FifoComparator implements Comparator<Runnable> {

    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        if (lhs instanceof PriorityRunnable && rhs instanceof PriorityRunnable) {
            PriorityRunnable lp = (PriorityRunnable) lhs;
            PriorityRunnable rp = (PriorityRunnable) rhs;

            // 比较优先级
            int result = lp.priority.ordinal() - rp.priority.ordinal();
            // For equal priorities, sequences 3 and 5 give -2, so 3 runs first.
            if (result == 0) {
                // 比较FIFO序列
                result = (int) (lp.sequence - rp.sequence);
            }
            return result;
        }
        return 0;
    }

}
