/*
 * Clears the fragment's pending source and hides its loading indicator.
 */
package com.iflytek.uvoice.res.base;

class ResetRunnable implements Runnable {
	final KuaiTingFragment fragment;
	ResetRunnable(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.pendingSource = null;
		this.fragment.hideLoading();
	}
}
