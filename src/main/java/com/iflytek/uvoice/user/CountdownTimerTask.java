/*
 * Timer task that, on each run, forwards one countdown tick for its owner to
 * SmsAuthPresenter.tickCountdown.
 */
package com.iflytek.uvoice.user;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final SmsAuthPresenter owner;

    CountdownTimerTask(SmsAuthPresenter object) {
        owner = object;
    }

    @Override
    public void run() {
        SmsAuthPresenter.tickCountdown(owner);
    }
}
