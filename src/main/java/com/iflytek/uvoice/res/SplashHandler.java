/*
 * Runs SplashActivity steps by message code: 0 calls initApp, 1 calls goHome, and 2 calls
 * startHome with msg.obj, which must then be a PushMessageRouter. Any other code is ignored.
 */
package com.iflytek.uvoice.res;

import android.os.Handler;
import android.os.Message;

import com.iflytek.uvoice.push.PushMessageRouter;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0 :
                activity.initApp();
                break;
            case 1 :
                activity.goHome();
                break;
            case 2 :
                activity.startHome((PushMessageRouter) msg.obj);
                break;
            default:
                break;
        }
    }

}
