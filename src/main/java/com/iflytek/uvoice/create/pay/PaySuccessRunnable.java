package com.iflytek.uvoice.create.pay;

class PaySuccessRunnable implements Runnable {
    final PayResultListener listener;

    PaySuccessRunnable(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
	public void run()
	{
		// After a reported success, this queries the order with pay type 1 (Alipay).
		listener.fragment.requestOrderQuery(1);
	}
}
