/*
 * Routes messages for a BaseReslistDialog on the handler's thread: message 1 calls
 * onPlaybackReady, and every other message goes to dispatchMessage.
 */
package com.iflytek.uvoice.res;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
	final BaseReslistDialog dialog;
	DialogHandler(BaseReslistDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			dialog.onPlaybackReady();
			break;
		default:
			dialog.dispatchMessage(message);
			break;
		}
	}
}
