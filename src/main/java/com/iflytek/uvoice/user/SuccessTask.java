/*
 * Runs on the UI thread after a successful payment callback. It closes the pay choice dialog and
 * queries the order status as pay type 1 (Alipay).
 */
package com.iflytek.uvoice.user;

/**
 * PayCallbackAdapter.onSuccess事件回调
 */
class SuccessTask implements Runnable {

	final PayCallbackAdapter adapter;

	SuccessTask(PayCallbackAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.page.dismissDialogAndQuery(1);
	}
	
}
