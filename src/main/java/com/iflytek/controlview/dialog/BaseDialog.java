/*
 * Base for the app's dialogs: it applies one shared style and carries an integer ID that callers
 * set and read back, for example in timeout callbacks.
 */
package com.iflytek.controlview.dialog;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.fastlisten.R;

/**
 * 对话框基类：无标题、透明背景，带一个对话框ID
 */
public class BaseDialog extends Dialog {

	private int dialogId;

	public BaseDialog(Context context) {
		super(context, R.style.custom_base_dlg);
	}

	public void setDialogId(int dialogId) {
		this.dialogId = dialogId;
	}

	public int getDialogId() {
		return dialogId;
	}
}
