/*
 * A timer task that lowers the ticker's position by one period on each run. It cancels itself once
 * the position reaches endPosition and otherwise asks the activity to refresh progress.
 */
package com.iflytek.uvoice.player;

import java.util.TimerTask;

class ProgressTickTask extends TimerTask {
	final PlayerActivity.ProgressTicker ticker;

	ProgressTickTask(PlayerActivity.ProgressTicker progressTicker) {
		super();
		ticker = progressTicker;
	}

	@Override
	public void run() {
		ticker.position-=ticker.period;
		if(ticker.position <= ticker.endPosition){
			cancel();
		}
		else{
			ticker.owner.postProgressUpdate();
		}
	}
}
