/*
 * Orders PriorityRunnables by priority ordinal, then newest sequence first, so within one priority
 * the last submitted runs first; other Runnables compare equal.
 */
package com.iflytek.c.b.executor;

import java.util.Comparator;

final class LifoComparator implements Comparator<Runnable> {

    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        if (lhs instanceof PriorityRunnable && rhs instanceof PriorityRunnable) {
            PriorityRunnable lp = (PriorityRunnable) lhs;
            PriorityRunnable rp = (PriorityRunnable) rhs;

            // 比较优先级
            int result = lp.priority.ordinal() - rp.priority.ordinal();
            // Sequences 3 and 5 give 5 - 3 = 2, so 5 runs first.
            if (result == 0) {
                // 比较LIFO序列
                result = (int) (rp.sequence - lp.sequence);
            }
            return result;
        }
        return 0;
    }

}
