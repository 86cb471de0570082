/*
 * Builds a screen with a title bar around a presenter. onCreate inflates base_title_activity and
 * wires one click listener for back and both right buttons. It shows at most one right button,
 * chosen by getTitleType. Then it asks createPresenter; a null result finishes the screen before
 * the presenter is used. The presenter's view fills content_layout, then initViews runs. Resume,
 * pause, stop, destroy and activity results are forwarded to the presenter whenever it exists. The
 * back key is offered to the presenter first, otherwise goBack returns the presenter's result
 * intent.
 */
package com.iflytek.uvoice.res.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.fastlisten.R;

/**
 * 带标题栏的界面：标题、返回和右侧按钮在上，界面代理(presenter)的View在下。
 * 生命周期、结果和按键转给presenter。
 */
public abstract class BaseTitleActivity extends AnimationActivity {

	/** 右侧按钮类型：无 */
	private static final int RIGHT_NONE = 0;
	/** 右侧按钮类型：图片 */
	private static final int RIGHT_IMAGE = 1;
	/** 右侧按钮类型：文字 */
	private static final int RIGHT_TEXT = 2;

	protected BasePresenter presenter;
	protected View contentView;
	protected TextView titleView;
	protected TextView rightText;
	protected ImageView rightImageView;
	/** 标题栏下的分隔线 */
	protected View titleExtraView;

	/** 创建界面代理，返回null时关闭界面 */
	protected abstract BasePresenter createPresenter();

	/** 右侧按钮类型：RIGHT_NONE、RIGHT_IMAGE或RIGHT_TEXT */
	protected int getTitleType() {
		return RIGHT_NONE;
	}

	/** 右侧按钮点击 */
	protected void onRightClick() {
	}

	/** 界面代理的View加入后调用 */
	protected void initViews() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_title_activity);
		titleView = (TextView) findViewById(R.id.title);
		rightText = (TextView) findViewById(R.id.right_tv);
		rightImageView = (ImageView) findViewById(R.id.right_nav_icon);
		titleExtraView = findViewById(R.id.title_line);
		// One listener serves all three buttons: go_back is matched by id, and any other view
		// counts as the right button.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.go_back) {
					goBack();
				} else {
					onRightClick();
				}
			}
		};
		findViewById(R.id.go_back).setOnClickListener(listener);
		rightText.setOnClickListener(listener);
		rightImageView.setOnClickListener(listener);
		int type = getTitleType();
		// Type 1 shows the image and type 2 the text; any other value hides both.
		rightText.setVisibility(type == RIGHT_TEXT ? View.VISIBLE : View.GONE);
		rightImageView.setVisibility(type == RIGHT_IMAGE ? View.VISIBLE : View.GONE);

		presenter = createPresenter();
		// After finish() here, onDestroy still runs, which is why every lifecycle method checks
		// presenter for null.
		if (presenter == null) {
			finish();
			return;
		}
		// The title comes from the presenter, so it can only be set once the presenter exists.
		// refreshTitle can be called again later.
		refreshTitle();
		contentView = presenter.getView();
		ViewGroup container = (ViewGroup) findViewById(R.id.content_layout);
		container.addView(contentView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initViews();
	}

	public void refreshTitle() {
		titleView.setText(presenter.getTitle());
	}

	/** 返回：带上presenter的结果关闭界面 */
	public void goBack() {
		// Without a result intent, the result code is left as it is, which by default is
		// RESULT_CANCELED.
		Intent data = presenter != null ? presenter.getResultIntent() : null;
		if (data != null) {
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The presenter sees every key first; returning true consumes the key.
		if (presenter != null && presenter.onKeyDown(keyCode, event)) {
			return true;
		}
		// Back always goes through goBack, so the presenter's result is delivered.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.onResume2();
		}
		onPageResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (presenter != null) {
			presenter.onPause2();
		}
		onPagePause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (presenter != null) {
			presenter.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before super.onDestroy, and so before AnimationActivity
		// dismisses its dialog and leaves ActivityStack.
		if (presenter != null) {
			presenter.onDestroy2();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (presenter != null) {
			presenter.onActivityResult2(requestCode, resultCode, data);
		}
	}
}
