/*
 * Routes the update dialog's two buttons: confirming starts downloading the stored URL for the
 * stored type, while choosing later sends a cancel to that type's state.
 */
package com.iflytek.update;

class DialogChoiceListener implements UpdateDialog.UpdateDialogListener {
	final int type;

	final String downloadUrl;

	final UpdateManager manager;

	DialogChoiceListener(UpdateManager manager, int type, String downloadUrl) {
		this.manager = manager;
		this.type = type;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onConfirm() {
		manager.startDownload(type, downloadUrl);

	}

	@Override
	public void onLater() {
		UpdateState state = manager.createState(type);
		if (state != null) {
			state.onCancel();

		}
	}
}
