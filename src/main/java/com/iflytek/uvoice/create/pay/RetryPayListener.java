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
		// With retry set, the order query is repeated with the last requestType. Otherwise polling
		// starts again under a progress with id 1.
		if(retry)
		{
			fragment.requestOrderQuery(fragment.requestType);
		}
		else
		{
			fragment.payByWeixin();
			fragment.showProgress(false, -1, 1);
		}
	}

	@Override
	public void onCancel() {}
}
