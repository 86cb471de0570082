/*
 * Fills SubscribeFragment.articleResult from the cache, then posts 100001, the fragment's
 * WHAT_FETCH_SUCCESS, which draws the held articles and starts an automatic refresh.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;

class SubscribeRefreshRunnable implements Runnable {

    final SubscribeFragment fragment;

    SubscribeRefreshRunnable(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.articleResult = DataCache.getSubscribeArticle();
        fragment.handler.sendEmptyMessage(100001);
    }

}
