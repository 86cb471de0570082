/*
 * Finishes picking a background track: sets play state 2 at the fragment's position, copies the
 * download task's file path into the pending music, returns it under "bgmusic" with RESULT_OK, and
 * closes the activity; downloadTask must be set.
 */
package com.iflytek.uvoice.create;

import android.app.Activity;
import android.content.Intent;

class FinishSelectRunnable implements Runnable {
	final BgMusicFragment fragment;
	
	FinishSelectRunnable(BgMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.adapter != null) {
			fragment.adapter.setPlayState(2, fragment.position);
			Intent i = new Intent();
			fragment.pendingMusic.mFilePath = fragment.downloadTask.getFilePath();
			i.putExtra("bgmusic", fragment.pendingMusic);
			fragment.activity.setResult(Activity.RESULT_OK, i);
			fragment.activity.finish();
		}
	}
	
}
