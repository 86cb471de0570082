/*
 * Reads the cached account groups into the fragment's groupResult, then posts 1510 so that
 * handleMessage2 shows them and starts a refresh.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;

class MySubscribeLoadTask implements Runnable {

    final MySubscribeFragment owner;

    MySubscribeLoadTask(MySubscribeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.groupResult = DataCache.getPubAccountGroup();

        owner.viewHandler.sendEmptyMessage(1510);
    }
}
