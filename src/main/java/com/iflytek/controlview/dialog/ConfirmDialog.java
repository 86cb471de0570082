/*
 * Shows a confirmation dialog with a title, a message and OK/cancel buttons. The constructor
 * normalises the texts, and onCreate, run by show or setup, binds them to the layout. onClick
 * dismisses the dialog before calling the listener. hideNegative must be called before the view is
 * created, because onCreate reads showNegative only then.
 */
package com.iflytek.controlview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iflytek.fastlisten.R;

/**
 * 确认对话框：标题、内容、确定和取消按钮。只给一段文字时作为内容显示。
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	/** 按钮回调 */
	public interface ConfirmDialogListener {
		void onConfirm();

		void onCancel();
	}

	private String title;
	private String message;
	private final String okText;
	private final String cancelText;
	private boolean showNegative = true;
	private ConfirmDialogListener listener;

	public ConfirmDialog(Context context, String title, String message, boolean swapButtons) {
		// Passing null button texts keeps the layout's default labels, so swapButtons has no
		// visible effect through this constructor.
		this(context, title, message, null, null, swapButtons);
	}

	/**
	 * @param swapButtons 为true时第一个按钮文字给取消按钮，第二个给确定按钮
	 */
	public ConfirmDialog(Context context, String title, String message, String okText, String cancelText,
			boolean swapButtons) {
		super(context);
		// With no message, the title moves into the message slot and the title view is hidden. For
		// example, ("Delete?", "") shows "Delete?" as the body.
		if (TextUtils.isEmpty(message)) {
			message = title;
			title = null;
		}
		this.title = title;
		this.message = message;
		// With okText "Yes", cancelText "No" and swapButtons true, the OK button shows "No" and
		// the cancel button shows "Yes".
		this.okText = swapButtons ? cancelText : okText;
		this.cancelText = swapButtons ? okText : cancelText;
	}

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	/** 只显示确定按钮 */
	public void hideNegative() {
		showNegative = false;
	}

	public void setGravity(int gravity) {
		getWindow().setGravity(gravity);
	}

	/** 建好对话框的View */
	public void setup() {
		// Builds the view without showing it, so views and the window can be adjusted before show.
		// A later show does not run onCreate again.
		create();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dlg);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.content)).setText(message);
		TextView ok = (TextView) findViewById(R.id.dlg_ok);
		TextView cancel = (TextView) findViewById(R.id.dlg_cancel);
		// Null or empty button texts keep the labels from the layout.
		if (!TextUtils.isEmpty(okText)) {
			ok.setText(okText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancel.setText(cancelText);
		}
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		if (!showNegative) {
			cancel.setVisibility(View.GONE);
			// Also hides the separator between the buttons so the lone OK button has no stray line
			// beside it.
			findViewById(R.id.ver_sep_line).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismisses first so the dialog closes even without a listener. Any click that is not on
		// the OK button counts as cancel.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.dlg_ok) {
			listener.onConfirm();
		} else {
			listener.onCancel();
		}
	}
}
