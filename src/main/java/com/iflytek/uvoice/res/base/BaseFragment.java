/*
 * Base for the app's fragments. onAttach caches context and activity and reports attach and detach
 * to an optional listener. Visibility depends on two things: the view existing and the
 * user-visible hint that a pager sets. updateVisibility runs from onActivityCreated, and from
 * setUserVisibleHint once the view exists. It calls onVisibilityChanged only on a real change, and
 * onFirstShow once per instance. onResume calls onRefresh on later resumes while the fragment is
 * visible. onDestroy hides the progress dialog, clears the handler and then calls onRelease.
 * onCreateView is final, so subclasses supply their view through createContentView.
 */
package com.iflytek.uvoice.res.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.sunflower.FlowerCollector;

/**
 * Fragment基类：上下文、消息Handler、可见性回调(首次可见、返回时刷新)、页面跳转、Toast和等待对话框
 */
public class BaseFragment extends Fragment implements DialogInterface.OnCancelListener {

	/** Fragment挂载和移除的监听 */
	public interface OnFragmentListener {
		void onFragmentAttached(BaseFragment fragment);

		void onFragmentDetached(BaseFragment fragment);
	}

	/** Fragment动画开始和结束的回调 */
	public interface AnimationCallback {
		void onAnimationStarted(BaseFragment fragment);

		void onAnimationFinished(BaseFragment fragment);
	}

	public Context context;
	public Activity activity;
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseFragment.this.handleMessage(msg);
		}
	};
	AnimationCallback animationCallback;

	private OnFragmentListener fragmentListener;
	private ControlDialog progressDialog;
	/**
	 * True from onActivityCreated until onDestroyView. A hint set before then is applied in
	 * onActivityCreated.
	 */
	private boolean viewCreated;
	private boolean visible;
	/**
	 * Never reset, not even in onDestroyView, so onFirstShow runs once per fragment instance even
	 * if the view is created again.
	 */
	private boolean firstShown;
	/**
	 * Skips onRefresh on the first resume, which is the initial display rather than a return from
	 * another screen.
	 */
	private boolean resumedOnce;

	public void setOnFragmentListener(OnFragmentListener listener) {
		fragmentListener = listener;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		this.activity = getActivity();
		if (fragmentListener != null) {
			fragmentListener.onFragmentAttached(this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (fragmentListener != null) {
			fragmentListener.onFragmentDetached(this);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createContentView(inflater, container, savedInstanceState);
	}

	/** 创建Fragment的View */
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewCreated = true;
		// Applies a hint that was set before the view existed, for example for a pager page that
		// is already current.
		updateVisibility(getUserVisibleHint());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (viewCreated) {
			updateVisibility(isVisibleToUser);
		}
	}

	private void updateVisibility(boolean show) {
		// A repeated hint with the same value does nothing.
		if (show == visible) {
			return;
		}
		visible = show;
		onVisibilityChanged(show);
		// Trace for a pager page: the hint is false at creation, and creating the view causes no
		// change. When the hint turns true, visible becomes true, then onVisibilityChanged(true)
		// and onFirstShow run. If the hint later goes false and then true again, only
		// onVisibilityChanged runs.
		if (show && !firstShown) {
			firstShown = true;
			onFirstShow();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从其他界面返回时刷新
		if (resumedOnce && visible) {
			onRefresh();
		}
		resumedOnce = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
		// visible is cleared together with the view. When the view is created again,
		// updateVisibility sees a change and calls onVisibilityChanged(true) again, but not
		// onFirstShow.
		visible = false;
	}

	@Override
	public void onDestroy() {
		hideProgress();
		// Pending messages and runnables from postRunnable are dropped before onRelease runs.
		handler.removeCallbacksAndMessages(null);
		onRelease();
		super.onDestroy();
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// 0 means the transaction asked for no animation; null tells the framework to use no
		// custom one.
		if (nextAnim == 0) {
			return null;
		}
		Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		animation.setAnimationListener(new FragmentAnimationListener(this));
		return animation;
	}

	/** 可见性变化 */
	protected void onVisibilityChanged(boolean visible) {
	}

	/** 第一次可见 */
	protected void onFirstShow() {
	}

	/** 可见时从其他界面返回 */
	protected void onRefresh() {
	}

	/** 销毁时释放资源 */
	protected void onRelease() {
	}

	protected void handleMessage(Message msg) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// This is the entry point the host calls. Subclasses override onKeyDown, which consumes
		// nothing by default.
		return onKeyDown(keyCode, event);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}

	/** 页面统计：显示 */
	protected void onPageShow() {
		FlowerCollector.onPageStart(getClass().getName());
	}

	/** 页面统计：隐藏 */
	protected void onPageHide() {
		FlowerCollector.onPageEnd(getClass().getName());
	}

	public void startActivityWithAnim(Intent intent) {
		startActivityWithAnim(intent, R.anim.push_left_in, R.anim.push_right_out);
	}

	public void startActivityWithAnim(Intent intent, int enterAnim, int exitAnim) {
		startActivity(intent);
		// getActivity() is null while detached, so this must be called while the fragment is
		// attached.
		getActivity().overridePendingTransition(enterAnim == -1 ? 0 : enterAnim, exitAnim == -1 ? 0 : exitAnim);
	}

	public void startActivityForResultWithAnim(Intent intent, int requestCode, int enterAnim, int exitAnim) {
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(enterAnim == -1 ? 0 : enterAnim, exitAnim == -1 ? 0 : exitAnim);
	}

	public void showToast(String text) {
		// context is set in onAttach; before that, the toast is silently dropped.
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToastResId(int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示等待对话框，已有对话框显示时不再新建
	 *
	 * @param cancelable 是否可取消，取消时回调onCancel
	 * @param timeout 超时毫秒数，-1为不超时
	 * @param dialogId 对话框ID
	 */
	public void showProgress(boolean cancelable, int timeout, int dialogId) {
		// A call made while the dialog is showing is ignored. The activity cached in onAttach
		// becomes the dialog's owner.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ControlDialog(activity, timeout);
			progressDialog.setCancelable(cancelable);
			progressDialog.setDialogId(dialogId);
			progressDialog.setOnCancelListener(this);
			progressDialog.show();
		}
	}

	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
