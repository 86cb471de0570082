package com.iflytek.uvoice.create.pay;

class PaySuccessRunnable implements Runnable {
    final PayResultListener listener;

    PaySuccessRunnable(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
	public void run()
	{
		// After a reported success, this passes 1 to requestPayment.
		listener.fragment.requestPayment(1);
	}
}
