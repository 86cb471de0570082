/*
 * A title-less update prompt with a title, a text body and two buttons, one to update now and one
 * to decide later. Either button first dismisses the dialog and then calls the matching listener
 * method. hideCancelButton leaves only the confirm button, for forced updates. An empty title
 * falls back to a fixed default, and an empty body keeps the layout's own text.
 */
package com.iflytek.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.resources.Resources;

/**
 * 新版本更新对话框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
	/** 标题 */
	private TextView titleView;

	/** 内容 */
	private TextView contentView;

	/** 确认按钮 */
	private TextView confirmButton;

	/** 取消按钮 */
	private TextView cancelButton;

	/** 间隔线 */
	private View separatorLine;

	private Context context;

	/**
	 * May be null; a click then only dismisses the dialog.
	 */
	private UpdateDialogListener listener;

	public UpdateDialog(Context context, String title, String content, UpdateDialogListener listener) {
		super(context);
		this.context = context;
		// Requested before setupContent calls setContentView, as the platform requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Outside touches don't close it, but back still cancels it, which fires the cancel
		// listener the manager sets.
		setCanceledOnTouchOutside(false);
		// A transparent window background, so only the inflated layout's own background shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.listener = listener;
		setupContent(title, content);
	}

	/**
	 * 初始化对话框数据
	 * 
	 * @param title 标题
	 * @param content 内容
	 */
	private void setupContent(String title, String content) {
		// Inflated without a parent; setContentView at the end attaches it to the dialog window.
		View dialogContent = LayoutInflater.from(context).inflate(Resources.LayoutIds.update_dlg_layout, null, false);

		titleView = (TextView) dialogContent.findViewById(Resources.ViewIds.title);
		contentView = (TextView) dialogContent.findViewById(Resources.ViewIds.content);
		confirmButton = (TextView) dialogContent.findViewById(Resources.ViewIds.dlg_ok);
		cancelButton = (TextView) dialogContent.findViewById(Resources.ViewIds.dlg_cancel);
		separatorLine = dialogContent.findViewById(Resources.ViewIds.ver_sep_line);
		confirmButton.setText("立即更新");
		cancelButton.setText("稍后再说");

		// An empty or missing title gets the fixed default text instead.
		if (!StringUtils.isEmpty((CharSequence) title)) {
			titleView.setText(title);
		} else {
			titleView.setText("升级");
		}

		if (!StringUtils.isEmpty((CharSequence) content)) {
			contentView.setText(content);
		}

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setContentView(dialogContent);
	}

	/**
	 * 支持强制更新，需要隐藏稍后再说按钮
	 */
	public void hideCancelButton() {
		// 隐藏稍后再说按钮
		cancelButton.setVisibility(View.GONE);
		// The separator goes as well, and confirm takes the bottom background so that the single
		// button finishes the dialog's shape.
		separatorLine.setVisibility(View.GONE);
		// 设置底部背景
		confirmButton.setBackgroundResource(Resources.DrawableIds.dialog_bottom_bg);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Buttons are matched by reference, and for both of them the dialog is closed before the
		// listener runs.
		if (v == confirmButton) {
			// 确定更新
			dismiss();
			if (listener != null) {
				listener.onConfirm();
			}

		} else if (v == cancelButton) {
			dismiss();
			if (listener != null) {
				listener.onLater();
			}

		}
	}

	/**
	 * 更新对话框的回调
	 */
	public interface UpdateDialogListener {
		// 立即更新
		void onConfirm();

		// 稍后再说
		void onLater();
	}

}
