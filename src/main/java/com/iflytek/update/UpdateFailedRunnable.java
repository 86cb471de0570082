/*
 * Runnable that handles a failed update by letting the manager's current state react, showing a
 * toast, then closing any progress dialog.
 */
package com.iflytek.update;

class UpdateFailedRunnable implements Runnable {
	final UpdateManager manager;

	UpdateFailedRunnable(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		String errorMsg = "升级失败，请稍后再试！";

		UpdateState state = manager.createState(manager.status);
		if (state != null) {
			state.onError();

		}

		manager.showToast(errorMsg);

		if (manager.progressDialog != null) {
			manager.progressDialog.dismiss();
			// Nulling the field means later null checks see no open dialog.
			manager.progressDialog = null;
		}
	}
}
