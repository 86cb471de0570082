/*
 * Handler that dismisses its SpeedAdjustDialog when it receives a message with what 0 and ignores
 * all other messages; it runs on the Looper of the thread that created it.
 */
package com.iflytek.uvoice.create;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	
	final SpeedAdjustDialog dialog;
	
	DismissHandler(SpeedAdjustDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
	
}
