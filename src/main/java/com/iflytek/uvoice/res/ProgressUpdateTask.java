/*
 * Posted to the UI thread by refreshProgress; copies the player's current position and duration
 * into the page's time label, seek bar and info view.
 */
package com.iflytek.uvoice.res;

class ProgressUpdateTask implements Runnable {
	final WorksPlayPage page;
	ProgressUpdateTask(WorksPlayPage host) {
		page = host;
	}
	
	@Override
	public void run() {
		int trackPosition = page.getPlayerService().getCurrentPosition();
		page.duration = page.getPlayerService().getDuration();
		// A non-positive position only resets the label; the seek bar and info view keep their old
		// values.
		if(trackPosition <= 0){
			page.startTimeView.setText("00:00");
		}else{
			// Position is in milliseconds: 75000 gives 75 s, shown as "01:15".
			int remainDuration = trackPosition /1000;
			int minute = remainDuration / 60;
			int second = remainDuration % 60;
			String endTimeText = (minute > 9 ? String.valueOf(minute) : "0" + minute) + ":"
					+ (second > 9 ? String.valueOf(second) : "0" + second);
			page.startTimeView.setText(endTimeText);
			if(page.duration != 0){
    			// Percent on the 0-100 seek bar: 30000 of 120000 gives 25. A zero duration skips
    			// this step.
    			int progress = (trackPosition * 100) / page.duration;
    			page.seekBar.setProgress(progress);
    		}
			page.updateProgress(trackPosition, page.duration);
	    }
	}
}
