package com.iflytek.uvoice.res;

import com.iflytek.uvoice.helper.DataCache;

class MySubscribeReloadTask implements Runnable {

    final MySubscribeFragment owner;

    MySubscribeReloadTask(MySubscribeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // This works like the load task but posts 1511, which redraws without calling
        // refreshLayout.autoRefresh().
        owner.groupResult = DataCache.getPubAccountGroup();

        owner.viewHandler.sendEmptyMessage(1511);
    }
}
