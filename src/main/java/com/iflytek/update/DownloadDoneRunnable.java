/*
 * Runs on the manager's handler once a download finishes: it installs the downloaded APK, reports
 * success to the current state, then closes and clears the progress dialog.
 */
package com.iflytek.update;

import com.iflytek.base.system.ApkUtils;
import com.iflytek.lib.transfer.TaskProvider;

class DownloadDoneRunnable implements Runnable {
	final UpdateManager manager;

	final TaskProvider task;

	DownloadDoneRunnable(UpdateManager manager, TaskProvider task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		// Uses the first task's file path, so the task list must hold at least one entry.
		String downloadPath = task.getTasks().get(0).getFilePath();

		ApkUtils.install(manager.appContext, downloadPath);

		UpdateState state = manager.createState(manager.status);
		if (state != null) {
			state.onSuccess();

		}

		if (manager.progressDialog != null) {
			manager.progressDialog.dismiss();
			manager.progressDialog = null;

		}
	}
}
