/*
 * Handles the progress dialog's two requests. An exit request opens a centered confirmation dialog
 * whose answer goes to ExitConfirmResultListener. Moving to background closes the progress dialog
 * and shows a toast without cancelling the download.
 */
package com.iflytek.update;

import android.view.Gravity;

import com.iflytek.controlview.dialog.ConfirmDialog;

class ExitConfirmListener implements ProgressDialog.ProgressDialogListener {
	final UpdateManager manager;

	ExitConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onExitRequested() {
		ConfirmDialog dialog = new ConfirmDialog(manager.context, "退出更新？", null, "取消", "确认", true);
		dialog.setListener(new ExitConfirmResultListener(this));
		dialog.setGravity(Gravity.CENTER);
		dialog.show();
	}

	@Override
	public void onBackground() {
		if (manager.progressDialog != null) {
			manager.progressDialog.dismiss();
			manager.progressDialog = null;
		}

		manager.showToast("正在后台下载新版本，请稍候");
	}
}
