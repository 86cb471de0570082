/*
 * Activity base with a title bar over a fragment container: onCreate finds the back, right-image
 * and right-text views, routes their clicks through one handler and sets the title from
 * getTitleText. Subclasses react to taps by overriding goBack, onRightButtonClick or
 * onRightTextClick.
 */
package com.iflytek.uvoice.res.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.fastlisten.R;

public abstract class BaseTitleFragmentActivity extends
		BaseFragmentActivity implements View.OnClickListener {

	protected View titleLayout;
	protected View fragmentContainer;

	private ImageView rightButton;
	private TextView rightTextView;
	private TextView titleView;
	private View backButton;

	public abstract String getTitleText();

	public void goBack() {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_activity_fragment_title_activity;
	}

	/**
	 * 右边图片按钮的点击事件 (子类去实现它)
	 */
	public void onRightButtonClick() {

	}

	public void onRightTextClick() {

	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the ones stored in onCreate; clicks on any other
		// view do nothing.
		if (v == backButton) {
			goBack();
		} else if (v == rightButton) {
			onRightButtonClick();
		} else if (v == rightTextView) {
			onRightTextClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleLayout = findViewById(R.id.title_layout);
		backButton = findViewById(R.id.go_back);
		backButton.setOnClickListener(this);
		rightButton = (ImageView) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		rightTextView = (TextView) findViewById(R.id.right_tv);
		rightTextView.setOnClickListener(this);
		// getTitleText is called during this base onCreate, before a subclass's own onCreate code
		// after its super call, so the title must not depend on state set there.
		titleView.setText(getTitleText());
		fragmentContainer = findViewById(R.id.fragment_container);
	}
}
