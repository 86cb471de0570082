/*
 * Runnable that shows the fragment's loading indicator when run.
 */
package com.iflytek.uvoice.res.base;

class FragmentRefreshTask implements Runnable {
	final KuaiTingFragment fragment;
	FragmentRefreshTask(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.showLoading();
	}
}
