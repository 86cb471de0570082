/*
 * Acts on the answer to the exit confirmation. Cancelling does nothing; confirming closes the
 * progress dialog, then sends a cancel to the state for the manager's current update type.
 */
package com.iflytek.update;

import com.iflytek.controlview.dialog.ConfirmDialog;

class ExitConfirmResultListener implements ConfirmDialog.ConfirmDialogListener {
	final ExitConfirmListener parent;

	ExitConfirmResultListener(ExitConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		if (parent.manager.progressDialog != null) {
			parent.manager.progressDialog.dismiss();
			parent.manager.progressDialog = null;
		}

		final UpdateState state = parent.manager.createState(parent.manager.status);
		if (state != null) {
			state.onCancel();

		}
	}
}
