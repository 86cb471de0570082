/*
 * Recharge-history screen: the base title activity hosts a RechargeRecordFragment bound to the
 * application instance, with no right-button action.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseTitleActivity {

	@Override
	protected BasePresenter createPresenter() {
		return new RechargeRecordFragment(this,
				UVoiceApplication.getInstance(), this);
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected void onRightClick() {
	}

}
