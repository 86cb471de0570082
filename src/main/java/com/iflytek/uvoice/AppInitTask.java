/*
 * Runnable that, when run, stores the result of DataCache.getWxSubscription in the given
 * application's settings field.
 */
package com.iflytek.uvoice;

import com.iflytek.uvoice.helper.DataCache;

/**
 * 初始化配置
 */

class AppInitTask implements Runnable {
    final UVoiceApplication app;

    AppInitTask(UVoiceApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.settings = DataCache.getWxSubscription();
    }
}
