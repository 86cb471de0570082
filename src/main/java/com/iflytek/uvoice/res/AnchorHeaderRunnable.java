/*
 * Selects the activity's currentIndex in its adapter, reading the index when run rather than when
 * built.
 */
package com.iflytek.uvoice.res;

class AnchorHeaderRunnable implements Runnable {

    final AnchorHeaderActivity activity;

    AnchorHeaderRunnable(AnchorHeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.selectPosition(activity.currentIndex);
    }

}
