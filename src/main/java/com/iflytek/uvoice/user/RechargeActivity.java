/*
 * Recharge screen. It passes the "forconsumption" intent extra (default false) to RechargeView.
 * The right title button, labelled recharge record, opens RechargeRecordActivity when logged in,
 * and otherwise sends the user through LoginActivity with request code 4, opening the record only
 * after a RESULT_OK return.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseTitleActivity {

	@Override
	protected BasePresenter createPresenter() {
		boolean forConsumption = getIntent().getBooleanExtra(
				"forconsumption", false);
		return new RechargeView(RechargeActivity.this, getApplication(), this,
				forConsumption);
	}

	@Override
	protected void onRightClick() {
		if (UserSession.getInstance().isLoggedIn()) {
			openRechargeRecord();
		} else {
			Intent intent = new Intent(RechargeActivity.this,
					LoginActivity.class);
			startActivityForResultWithAnim(intent, 4, R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and non-OK results only get the base handling, so a cancelled login
		// leaves the user on this screen.
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			openRechargeRecord();
		}
	}

	private void openRechargeRecord() {
		Intent intent = new Intent(RechargeActivity.this,
				RechargeRecordActivity.class);
		startActivityWithAnim(intent);
	}

	@Override
	protected int getTitleType() {
		return 2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rightText.setText(R.string.recharge_record);
	}
}
