/*
 * When the update dialog is cancelled, asks the manager for the state object matching the stored
 * update type and passes the cancel on to it.
 */
package com.iflytek.update;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnCancelListener {
	final UpdateManager manager;

	final int type;

	CancelUpdateListener(UpdateManager manager, int type) {
		this.manager = manager;
		this.type = type;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		UpdateState state = manager.createState(type);
		if (state != null) {
			state.onCancel();

		}
	}
}
