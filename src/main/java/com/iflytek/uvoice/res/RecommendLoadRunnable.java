/*
 * Loads the cached recommended articles into RecommendFragment.articleResult, possibly null, then
 * posts message 100001. The assignment is therefore in place before the message is queued.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;

class RecommendLoadRunnable implements Runnable {

    final RecommendFragment fragment;

    RecommendLoadRunnable(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.articleResult = DataCache.getRecommendArticle();
        fragment.handler.sendEmptyMessage(100001);
    }

}
