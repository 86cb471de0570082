/*
 * Fills SubscribeFragment.articleResult from the cached subscription articles and posts no
 * message; reloadSubscribes posts WHAT_FETCH_SUCCESS itself.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;

class SubscribeLoadRunnable implements Runnable {

    final SubscribeFragment fragment;

    SubscribeLoadRunnable(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.articleResult = DataCache.getSubscribeArticle();
    }

}
