/*
 * Tick for WorksPlayPage.ProgressTimer: each run lowers the shared position by one interval and
 * asks the page to refresh until the position reaches the stop value. For example, start 3000,
 * interval 500 and stop 0 give five refreshes, then a cancel.
 */
package com.iflytek.uvoice.res;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final WorksPlayPage.ProgressTimer progressTimer;
	ProgressTimerTask(WorksPlayPage.ProgressTimer host) {
		progressTimer = host;
	}
	@Override
    public void run() {
    	progressTimer.currentPosition -= progressTimer.interval;
        if (progressTimer.currentPosition <= progressTimer.stopValue) {
        	cancel();
        	return;
        }
        progressTimer.owner.refreshProgress();
    }	
}
