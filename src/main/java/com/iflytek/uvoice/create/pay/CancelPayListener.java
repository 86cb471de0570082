/*
 * Confirm-dialog callback for the cancel-payment prompt: onCancel logs a pay_cancel analytics
 * event and finishes the hosting activity, and onConfirm does nothing.
 */
package com.iflytek.uvoice.create.pay;

import com.iflytek.resources.Analytics;
import com.iflytek.controlview.dialog.ConfirmDialog;

class CancelPayListener implements ConfirmDialog.ConfirmDialogListener {
    final PayOrderPage activity;

    CancelPayListener(PayOrderPage payOrderActivity) {
        this.activity = payOrderActivity;
    }

    @Override
	public void onCancel()
	{
		// 取消支付订单
		Analytics.onEvent(activity.context, "pay_cancel");
		activity.activity.finish();
	}

	@Override
	public void onConfirm() {}
}
