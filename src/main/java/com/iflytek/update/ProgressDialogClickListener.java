/*
 * Closes the progress dialog when its background button is clicked, then tells the dialog's
 * listener, if one is set, to move to background.
 */
package com.iflytek.update;

import android.view.View;

class ProgressDialogClickListener implements View.OnClickListener {
	final ProgressDialog dialog;

	ProgressDialogClickListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.listener != null) {
			dialog.listener.onBackground();

		}
	}
}
