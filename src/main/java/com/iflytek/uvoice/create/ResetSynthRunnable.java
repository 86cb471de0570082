/*
 * Forgets the activity's background-music download task, then redraws its play state.
 */
package com.iflytek.uvoice.create;

class ResetSynthRunnable implements Runnable {
	final CreateWorkActivity activity;
	
	ResetSynthRunnable(CreateWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.bgMusicDownloadTask = null;
		activity.showPlayState();
	}
	
}
