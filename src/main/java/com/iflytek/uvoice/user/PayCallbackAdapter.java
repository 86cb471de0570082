/*
 * Adapts payment-flow callbacks to RechargeView. Success is posted to the activity's UI thread as
 * a SuccessTask, which closes the pay choice dialog and queries the order status. Failure and
 * cancel only show toasts.
 */
package com.iflytek.uvoice.user;

import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.pay.PayFlowBase;

/**
 * Recharge页面使用的支付事件回调
 */
class PayCallbackAdapter implements PayFlowBase.Listener {
	
	// 所属页面
	final RechargeView page;

	PayCallbackAdapter(RechargeView page) {
		this.page = page;
	}
	
	@Override
	public void onSuccess() {
		// Posting to the UI thread keeps the status query and its progress dialog on the main
		// thread, whatever thread delivers this callback.
		page.activity.runOnUiThread(new SuccessTask(this));
	}

	@Override
	public void onFailure() {
		page.showToastResId(R.string.pay_error);
	}

	@Override
	public void onCancel() {
		page.showToastResId(R.string.pay_cancel);
	}

}
