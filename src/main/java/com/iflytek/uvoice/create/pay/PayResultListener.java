/*
 * Payment-flow callback: on success it moves to the UI thread and queries the order through
 * PaySuccessRunnable; on failure or cancel it shows a toast.
 */
package com.iflytek.uvoice.create.pay;

import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.pay.PayFlowBase;

class PayResultListener implements PayFlowBase.Listener {
	final PayOrderPlatformFragment fragment;

	PayResultListener(PayOrderPlatformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.activity.runOnUiThread(new PaySuccessRunnable(this));
	}

	@Override
	public void onFailure() {
		fragment.showToastResId(R.string.pay_error);
	}

	@Override
	public void onCancel() {
		fragment.showToastResId(R.string.pay_cancel);
	}
}
