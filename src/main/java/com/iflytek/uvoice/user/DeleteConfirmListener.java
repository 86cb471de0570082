/*
 * Bridges the delete confirmation dialog to MyWorksFragment: confirming runs deleteSelected on the
 * owner, and cancelling does nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.controlview.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener{
	final MyWorksFragment owner;
	DeleteConfirmListener(MyWorksFragment owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onConfirm() {
		owner.deleteSelected();
	}

	@Override
	public void onCancel() {

	}
}
