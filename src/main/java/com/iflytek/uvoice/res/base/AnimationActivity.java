/*
 * Base for the app's activities. Each instance pushes itself onto ActivityStack in onCreate and
 * removes itself in onDestroy. The handler runs on the main looper and forwards messages to
 * handleMessage, which subclasses override. The start helpers apply a transition after starting,
 * with -1 meaning no animation for that side. One wait dialog at a time is kept in waitDialog.
 * Page statistics go through FlowerCollector from onPageResume and onPagePause, which subclasses
 * call from their own resume and pause.
 */
package com.iflytek.uvoice.res.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.sunflower.FlowerCollector;

/**
 * 所有界面的基类：带切换动画的页面跳转、Toast、等待对话框和消息Handler
 */
public class AnimationActivity extends FragmentActivity implements DialogInterface.OnCancelListener {

	/** 分发到handleMessage的Handler */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so messages sent from worker threads arrive here on the UI
			// thread.
			AnimationActivity.this.handleMessage(msg);
		}
	};

	private ControlDialog waitDialog;

	protected void handleMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		dismissWaitDialog();
		// Drops queued messages and runnables, so none of them reaches handleMessage after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/** 页面统计：显示 */
	public void onPageResume() {
		FlowerCollector.onResume(this);
		FlowerCollector.onPageStart(getActivityClassName());
	}

	/** 页面统计：隐藏 */
	public void onPagePause() {
		FlowerCollector.onPageEnd(getActivityClassName());
		FlowerCollector.onPause(this);
	}

	public String getActivityClassName() {
		return getClass().getName();
	}

	public void startActivityWithAnim(Intent intent) {
		startActivityWithAnim(intent, R.anim.push_left_in, R.anim.push_right_out);
	}

	/** 动画为-1时不使用动画 */
	public void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim) {
		startActivity(intent);
		// The call must come right after startActivity to replace its default transition; 0 means
		// no animation.
		overridePendingTransition(enterAnim == -1 ? 0 : enterAnim, exitAnim == -1 ? 0 : exitAnim);
	}

	public void startActivityForResultWithAnim(Intent intent, int requestCode, int enterAnim, int exitAnim) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(enterAnim == -1 ? 0 : enterAnim, exitAnim == -1 ? 0 : exitAnim);
	}

	public void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示等待对话框，已有对话框显示时不再新建
	 *
	 * @param timeout 超时毫秒数，-1为不超时
	 * @param cancelable 是否可取消
	 * @param dialogId 对话框ID，取消时可取回
	 */
	public void showWaitDialog(int timeout, boolean cancelable, int dialogId) {
		// A call made while a dialog is showing is ignored, so the first call's timeout,
		// cancelable flag and id stay in effect.
		if (waitDialog == null || !waitDialog.isShowing()) {
			waitDialog = new ControlDialog(this, timeout);
			waitDialog.setCancelable(cancelable);
			waitDialog.setDialogId(dialogId);
			// A cancel arrives at onCancel, which is empty here and left for subclasses.
			waitDialog.setOnCancelListener(this);
			waitDialog.show();
		}
	}

	public void dismissWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			// Nulled so the next showWaitDialog builds a fresh dialog.
			waitDialog = null;
		}
	}
}
