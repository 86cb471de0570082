/*
 * Replaces RecommendTabFragment.progs only when the cache holds at least one prog, but posts
 * 100001 in every case. On an empty or missing cache, the handler still sees the earlier progs.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.ProgQryResult;

class RecommendProgsRunnable implements Runnable {

    final RecommendTabFragment fragment;

    RecommendProgsRunnable(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProgQryResult progs = DataCache.getRecommendProg();
        if (progs != null && progs.size() > 0) {
            fragment.progs = progs.progs;
        }
        fragment.handler.sendEmptyMessage(100001);
    }

}
