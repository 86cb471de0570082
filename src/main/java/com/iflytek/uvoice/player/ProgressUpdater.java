/*
 * Runs on the UI thread and copies the player service's position into PlayerActivity. It refreshes
 * the shared duration field, writes the elapsed time as mm:ss and sets the 0..100 seek bar.
 */
package com.iflytek.uvoice.player;

import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.helper.PlayerHelper;

class ProgressUpdater implements Runnable {
	final PlayerActivity activity;

	ProgressUpdater(PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public void run() {
		PlayerService playerService = PlayerHelper.getPlayerService();
		int position = playerService.getCurrentPosition();
		activity.duration = playerService.getDuration();
		if(position<=0){
			activity.startTimeView.setText("00:00");
		}
		else{
			int second2=position/1000;
			int mm=second2/60;
			int ss=second2%60;
			String mmStr=mm>9? String.valueOf(mm) :"0"+mm;
			String ssStr=ss>9? String.valueOf(ss) :"0"+ss;
			String time=mmStr+":"+ssStr;
			activity.startTimeView.setText(time);
			if(activity.duration!=0){
				// Example: a position of 75000 ms out of 300000 shows 01:15 with progress 25. The
				// zero check above avoids dividing by zero.
				int progress=position*100/ activity.duration;
				activity.seekBar.setProgress(progress);
			}
		}
	}
}
