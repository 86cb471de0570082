/*
 * Runs the dialog's loadData, then sends message 1 so that DialogHandler calls onPlaybackReady.
 */
package com.iflytek.uvoice.res;

class DialogLoadRunnable implements Runnable {
	final BaseReslistDialog dialog;
	DialogLoadRunnable(BaseReslistDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void run() {
		dialog.loadData();
		dialog.handler.sendEmptyMessage(1);
	}
}
