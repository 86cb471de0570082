/*
 * Web page screen. It builds a WebPage presenter from the intent's title and link_url extras. When
 * right_action is above 0, title type 2 is chosen, which is the text button. Its label comes from
 * righttv_text, and clicking it opens FeedbackActivity.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;
import com.iflytek.uvoice.user.settings.FeedbackActivity;

/**
 * 通用网页界面：extra "link_url"为网址，"title"为标题；
 * "right_action"大于0时右侧显示"righttv_text"文字，点击进入意见反馈
 */
public class CommonH5Activity extends BaseTitleActivity {

	@Override
	protected BasePresenter createPresenter() {
		return new WebPage(this, getApplication(), this, getIntent().getStringExtra("title"),
				getIntent().getStringExtra("link_url"));
	}

	@Override
	protected int getTitleType() {
		return getIntent().getIntExtra("right_action", 0) > 0 ? 2 : 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The label is set even when type 0 hides the button.
		rightText.setText(getIntent().getStringExtra("righttv_text"));
	}

	@Override
	protected void onRightClick() {
		startActivityWithAnim(new Intent(this, FeedbackActivity.class));
	}
}
