/*
 * A title-less dialog with a transparent background that shows download progress as a bar plus a
 * count out of 100, with an optional button for moving the download to the background. The owner
 * creates it, may reveal that button with showBackgroundButton, sets a listener and then feeds
 * setProgress. The back key and the button both report to the listener;
 * ProgressDialogClickListener reaches it through the package-private field.
 */
package com.iflytek.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.resources.Resources;

/**
 * 进度对话框
 */
public class ProgressDialog extends Dialog {
	private TextView percent1Text;

	private TextView percent2Text;

	/** 进度条 */
	private ProgressBar progressBar;

	/** 间隔线 */
	private View separatorLine;

	/** 后台按钮 */
	private View goBackButton;

	/**
	 * Package-private so ProgressDialogClickListener can call onBackground; may be null, in which
	 * case back and the button only get their default handling or dismiss.
	 */
	ProgressDialogListener listener;

	private Context context;

	public ProgressDialog(Context context, String title, String msg) {
		super(context);
		// Must run before setupContent calls setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		setupContent(title, msg);
	}

	/**
	 * 初始化对话框数据
	 * 
	 * @param title 标题
	 * @param msg 信息
	 */
	private void setupContent(String title, String msg) {
		View dialogContent = LayoutInflater.from(context).inflate(Resources.LayoutIds.myprogress_dlg, null);
		((TextView) dialogContent.findViewById(Resources.ViewIds.title)).setText(title);
		((TextView) dialogContent.findViewById(Resources.ViewIds.content)).setText(msg);
		progressBar = (ProgressBar) dialogContent.findViewById(Resources.ViewIds.progress);
		percent1Text = (TextView) dialogContent.findViewById(Resources.ViewIds.percent1);
		percent2Text = (TextView) dialogContent.findViewById(Resources.ViewIds.percent2);
		separatorLine = dialogContent.findViewById(Resources.ViewIds.line);
		goBackButton = dialogContent.findViewById(Resources.ViewIds.gobgbtn);
		goBackButton.setOnClickListener(new ProgressDialogClickListener(this));
		// The separator, background button and first percent text all start hidden; only
		// showBackgroundButton makes the first two visible.
		separatorLine.setVisibility(View.GONE);
		goBackButton.setVisibility(View.GONE);
		percent1Text.setVisibility(View.GONE);
		setContentView(dialogContent);
	}

	public void showBackgroundButton() {
		separatorLine.setVisibility(View.VISIBLE);
		goBackButton.setVisibility(View.VISIBLE);
	}

	public void setProgress(int max, int progress) {
		progressBar.setMax(max);
		progressBar.setProgress(progress);

		String percent1 = progress + "%";
		// The text always reads progress over 100, whatever max is: with max 100 and progress 42,
		// the bar sits at 42 and the text reads 42/100.
		String percent2 = progress + "/" + 100;
		percent2Text.setText(percent2);
	}

	public void setListener(ProgressDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Search is swallowed here; back notifies the listener first and then still goes on to the
		// default dialog handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			consumed = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
				listener.onExitRequested();
			}

			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	/**
	 * 进度对话框的回调
	 */
	public interface ProgressDialogListener {
		void onExitRequested();

		void onBackground();
	}
}
