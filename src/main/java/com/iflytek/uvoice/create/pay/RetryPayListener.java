package com.iflytek.uvoice.create.pay;

import com.iflytek.controlview.dialog.ConfirmDialog;

class RetryPayListener implements ConfirmDialog.ConfirmDialogListener {
    final PayOrderPlatformFragment fragment;
    final boolean retry;

    RetryPayListener(PayOrderPlatformFragment fragment, boolean retry) {
        this.fragment = fragment;
        this.retry = retry;
    }

    @Override
	public void onConfirm()
	{
		// With retry set, the last requestType is repeated. Otherwise it opens Weixin and starts
		// polling with false, -1, 1.
		if(retry)
		{
			fragment.requestPayment(fragment.requestType);
		}
		else
		{
			fragment.payByWeixin();
			fragment.queryPayResult(false, -1, 1);
		}
	}

	@Override
	public void onCancel() {}
}
