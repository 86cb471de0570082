/*
 * Shows a waiting dialog with an optional message and an optional auto-dismiss. onStart schedules
 * timeoutTask on the main looper when timeout is positive, and onStop removes it. If the task
 * fires while the dialog is still showing, it dismisses the dialog and reports the dialog's ID to
 * the listener.
 */
package com.iflytek.controlview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.fastlisten.R;

/**
 * 等待对话框：转圈和提示文字，超时后自动关闭并通知监听者
 */
public class ControlDialog extends BaseDialog {

	/** 对话框事件监听 */
	public interface ProgressDialogListener {
		/** 对话框超时关闭等事件，dialog可能为null */
		default void onDialogAction(ControlDialog dialog, int dialogId) {
		}
	}

	private final int timeout;
	/**
	 * −1 keeps the layout's default text; any other value is read as a string resource in
	 * onCreate.
	 */
	private int messageResId = -1;
	private ProgressDialogListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			// The isShowing check covers a task that runs after the dialog was hidden some other
			// way.
			if (isShowing()) {
				dismiss();
				if (listener != null) {
					listener.onDialogAction(ControlDialog.this, getDialogId());
				}
			}
		}
	};

	public ControlDialog(Context context) {
		this(context, -1);
	}

	/**
	 * @param timeout 超时毫秒数，-1为不超时
	 */
	public ControlDialog(Context context, int timeout) {
		super(context);
		this.timeout = timeout;
	}

	/** 提示文字，-1为默认文字 */
	public void setMessageResId(int resId) {
		messageResId = resId;
	}

	public void setProgressDialogListener(ProgressDialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_dlg);
		if (messageResId != -1) {
			((TextView) findViewById(R.id.content)).setText(messageResId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only values above zero schedule the task, so −1 and 0 both mean no timeout.
		if (timeout > 0) {
			handler.postDelayed(timeoutTask, timeout);
		}
	}

	@Override
	protected void onStop() {
		// Removing the pending task here means a dialog closed early never fires the timeout
		// callback later.
		handler.removeCallbacks(timeoutTask);
		super.onStop();
	}
}
