/*
 * When the delayed message 0 posted by scheduleRetry arrives, runs the helper's next poll request
 * on the thread of the Looper this handler was built on. Other message codes are ignored.
 */
package com.iflytek.uvoice.helper.pay;

import android.os.Handler;
import android.os.Message;

class PollingHandler extends Handler {

    final PollingPayHelper pollingPayHelper;

    PollingHandler(PollingPayHelper pollingPayHelper) {
        super();
        this.pollingPayHelper = pollingPayHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                pollingPayHelper.startRequest();
                break;
        }
    }
}
