/*
 * Loads a given URL into a web view inside a dialog that closes from its close button. The owner
 * activity is set in the constructor, before the dialog is shown.
 */
package com.iflytek.controlview.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.iflytek.fastlisten.R;

/**
 * 奖励规则对话框：网页显示规则，关闭按钮
 */
public class RewardRuleDialog extends BaseDialog {

	private final String url;

	public RewardRuleDialog(Context context, Activity owner, String url) {
		super(context);
		setOwnerActivity(owner);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_rule_dlg);
		((WebView) findViewById(R.id.webview)).loadUrl(url);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
