/*
 * Runs one tick of the owner's send-code countdown: with seconds left it shows them as "Ns" and
 * decrements, and at zero it stops, so 2 shows "2s", then "1s", then stops.
 */
package com.iflytek.uvoice.user;

class CountdownRunnable implements Runnable {
    final SmsAuthPresenter owner;

    CountdownRunnable(SmsAuthPresenter object) {
        owner = object;
    }

    @Override
    public void run() {
        if (owner.countdownSeconds > 0) {
            owner.sendCodeButton.setText(String.format("%ss", String.valueOf(owner.countdownSeconds)));
            owner.countdownSeconds --;
        } else if (owner.countdownSeconds == 0) {
            owner.stopCountdown();
        }
    }
}
